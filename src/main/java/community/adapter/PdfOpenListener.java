/*
 * Opens a PDF from a task result. onSuccess casts it to a Uri, builds an ACTION_VIEW intent typed
 * application/pdf with read permission granted, and shows a chooser only when some installed app
 * can handle it.
 */
package community.adapter;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

class PdfOpenListener implements OnSuccessListener{

    final CommunityMessageAdapter adapter;

    PdfOpenListener(CommunityMessageAdapter adapter){
        this.adapter = adapter;
    }
    public void openPdf( Uri pdfURI) {

        Intent intent = new Intent(Intent.ACTION_VIEW, pdfURI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setDataAndType sets data and type together; calling setType alone would clear the Uri
        // passed to the constructor.
        intent.setDataAndType(pdfURI, "application/pdf");

        // When nothing resolves the intent, the open is skipped without any message.
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            Intent intentChooser = Intent.createChooser(intent, "open file");
            intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intentChooser);
        }
    }

    @Override
    public void onSuccess(Object o) {

        Uri pdfURI = (Uri) o;
        openPdf(pdfURI);
    }
}
