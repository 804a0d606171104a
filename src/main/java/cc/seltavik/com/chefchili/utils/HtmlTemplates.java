/*
 * Builds complete HTML pages as Java strings: a fixed disclaimer and DMCA page tinted with
 * caller-supplied colors, a collapsible FAQ page generated from groups of question items, and a
 * recipe card assembled from a title, an image, tag metadata, ingredients, method steps and
 * nutrients. The three public methods share no state. Each one creates its own String or
 * StringBuilder, appends the page from top to bottom and returns it, so they can be called in any
 * order and repeatedly. Dynamic text goes through escapeHtml before it is inserted. Color
 * arguments, resource strings and fixed markup are inserted as they are. Only the recipe builder
 * touches Android state: it reads shared preferences for unit and locale settings and reads
 * localized labels through the Activity.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import com.ma.cc.indian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.ColumnValue;
import app.model.FaqItem;
import app.model.Playlist;

/**
 * Has no fields, so one instance can be reused for any number of pages, or a new one created per
 * call.
 */
public class HtmlTemplates {

    /**
     * Returns a full HTML document with the disclaimer and DMCA text. background_color becomes the
     * body background, and text_color becomes the text color of the headings, .cstyle and .pstyle
     * rules. Both are pasted into CSS without escaping, so they must already be valid CSS color
     * values such as "#ffffff". The jQuery, Bootstrap and Raleway font references are relative
     * paths, so they resolve only against whatever base URL the page is loaded with.
     */
    public String buildDisclaimerHtml(String background_color, String text_color) {
        String html_data = "";

        // Inserted into several font-family declarations. In .headings and .pstyle it comes after
        // "Times New Roman", and the later declaration wins in CSS, so this family is the one
        // applied there.
        String front_family = "raleway";
        String disclaimerString = "";

        // Holds the head and the style block, and stops partway through the .headings rule with
        // its brace still open. disclaimerString must follow directly to supply the color
        // declaration and close that rule.
        String s001 = "<html>\n" +
                "<head>\n" +
                "\t<script src=\"js/jquery.js\"></script>\n" +
                "\t<link href=\"css/bootstrap.min.css\" rel=\"stylesheet\">\n" +
                "\t<script src=\"js/bootstrap.min.js\"></script>\n" +
                "\t<style>\n" +
                "\t\t@font-face {\n" +
                "\t\tfont-family:raleway;\n" +
                "\t\tsrc: url(Raleway-Regular.ttf);\n" +
                "\t\t}\n" +
                "\t\tbody\n" +
                "\t\t{\n" +
                "\t\tbackground-color:" + background_color + ";\n" +
                "\t\tfont-family: " + front_family + ";\n" +
                "\t\t}\n" +
                "\t\t.headings\n" +
                "\t\t{\n" +
                "\t\tfont-size:20px;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\ttext-align:center;\n" +
                "\t\tfont-weight:bold;\n" +
                "\t\tfont-family: " + front_family + ";\n";
        // Continues the open .headings rule with the text color, then defines .cstyle and .pstyle
        // and writes the whole body. It is appended with += to the empty string declared above.
        disclaimerString += "       color:" + text_color + ";\n" +
                "\t\t}\n" +
                "\t\t.cstyle\n" +
                "\t\t{\n" +
                "       color:" + text_color + ";\n" +
                "\t\tfont-size:18px;\n" +
                "\t\tfont-family: " + front_family + ";\n" +
                "\n" +
                "\t\t}\n" +
                "\t\t.pstyle\n" +
                "\t\t{\n" +
                "\t\tfont-size:16px;\n" +
                "\t\ttext-align: justify;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\tmargin-left:2%;\n" +
                "\t\tmargin-right:1%;\n" +
                "       color:" + text_color + ";\n" +
                "\t\tfont-family: " + front_family + ";\n" +
                "\t\t}\n" +
                "\t</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div class=\"container\">\n" +
                "\t\t<div class=\"row\">\n" +
                "\t\t\t<h3 class=\"headings\">Disclaimer</h3>\n" +
                "\t\t\t<p class=\"pstyle\">The app has data mined from third party sources and\n" +
                "\t\t\t\thence does not take any responsibility for the reliability of data.\n" +
                "\t\t\t\tThough the data has been reviewed and edited to maintain a higher\n" +
                "\t\t\t\tlevel of accuracy, we disclaim all warranties as to the accuracy,\n" +
                "\t\t\t\tcompleteness or adequacy of such information.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Any other content furnished in the app is subject to copyright\n" +
                "\t\t\t\theld by " + "Acme Apps Inc" + ". The software, text, images and graphics\n" +
                "\t\t\t\tused in the app belong to " + "Acme Apps Inc" + ".</p>\n" +
                "\t\t\t<p class=\"pstyle\">" + "Acme Apps Inc" + " is not responsible for third party content\n" +
                "\t\t\t\taccessible through the app, including opinions, advice, statements\n" +
                "\t\t\t\tand advertisements, and User shall bear all risks associated with\n" +
                "\t\t\t\tthe use of such content. The User is requested to peruse the\n" +
                "\t\t\t\tpolicies posted by other websites regarding privacy and other topics\n" +
                "\t\t\t\tbefore use. " + "Acme Apps Inc" + " disclaims any loss or damage of any\n" +
                "\t\t\t\tsort User may incur from dealing with any third party.</p>\n" +
                "\t\t\t<p class=\"pstyle\">" + "Acme Apps Inc" + " shall have no responsibility for any damage\n" +
                "\t\t\t\tto User&apos;s computer system or device, loss of data that results from\n" +
                "\t\t\t\tthe download of any content, materials and information from the app.\n" +
                "\t\t\t\tPlease read our Terms of Service carefully before using the app.</p>\n" +
                "\t\t\t<p class=\"pstyle\">All information provided is picked from public contribution.\n" +
                "\t\t\t\tWe do not assure any authentication and neither it is intended for medical advice or treatment.</p>\n" +
                "\t\t\t<br/>\n" +
                "\t\t\t\t<h3 class=\"headings\"> Digital Millennium Copyright Act (DMCA) Policy</h3>\n" +
                "\t\t\t<p class=\"pstyle\">" + "Acme Apps" + " acts in accordance with The Digital Millennium Copyright\n" +
                "\t\t\tAct of 1998 (the \"DMCA\") and thus, respects the intellectual property\n" +
                "\t\t\trights of others. The act makes it possible for the copyright owners\n" +
                "\t\t\twho believe that the material furnished by " + "Acme Apps" + " infringes\n" +
                "\t\t\ttheir right under the U.S. copyright law. It comes under our policy\n" +
                "\t\t\tto respect and respond to such notices that duly conform with the\n" +
                "\t\t\trequirements of DMCA.</p> \n" +
                "\t\t\t<p class=\"pstyle\">If you believe that the material used by\n" +
                "\t\t\t" + "Acme Apps" + " infringes your copyright, you may send us a written\n" +
                "\t\t\tnotification, in accordance with DMCA, requesting to remove the\n" +
                "\t\t\tmaterial or block its access. On receiving the notice, " + "Acme Apps" + "\n" +
                "\t\t\twill take steps that it deems appropriate which also include removing\n" +
                "\t\t\tthe challenged material from its end. Please provide us with the\n" +
                "\t\t\tinformation listed below in your written notice:</p> \n" +
                "\t\t\t<ul>\n" +
                "\t\t\t<li class=\"pstyle\">Identify the copyrighted material that you claim has been infringed. In case,\n" +
                "\t\t\tmultiple copyrighted materials are covered in a single notice, please\n" +
                "\t\t\tprovide a representative list of the challenged material.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Identify the specific location or provide us the URL, that contains the\n" +
                "\t\t\tchallenged material, or other sufficient information to help us\n" +
                "\t\t\tlocate the challenged material, so that we can comply with your\n" +
                "\t\t\trequest of removing or blocking its access.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Your name, address, email address, telephone number.</li>\n" +
                "\t\t\t<li class=\"pstyle\">The electronic or physical signature of the person who claims to be the owner of the copyright. \n" +
                "\t\t\tYour notice must include the following statements: \n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that I have a good faith belief that the disputed use of the copyrighted material\n" +
                "\t\t\tor reference or link to such material is not authorized by the\n" +
                "\t\t\tcopyright owner, its agent, or the law (e.g., as a fair use).\"</p>\n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that the information in this Notice is accurate and,\n" +
                "\t\t\tunder penalty of perjury, that I am the owner, or authorized to act\n" +
                "\t\t\ton behalf of the owner, of the copyright or of an exclusive right\n" +
                "\t\t\tunder the copyright that is allegedly infringed.\" </p></li></ul>\n" +
                "\t\t\t<p class=\"pstyle\">You understand that your DMCA notice will not be considered valid if it fails to comply\n" +
                "\t\t\twith any of the aforementioned requirement.</p>\n" +
                "</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>";
        // The order matters. s001 must come first, because disclaimerString begins inside the CSS
        // rule that s001 leaves open; reversing them would produce broken CSS.
        html_data += s001 + disclaimerString;

        return html_data;
    }

    /**
     * Produces one faq-group block per Playlist and one faq-item per FaqItem, followed by a small
     * script that opens and closes answers. The four color arguments go unescaped into CSS. An
     * empty list yields a page with an empty faq-section, and a null list throws when the loop
     * starts.
     */
    public String buildFaqHtml(ArrayList<Playlist> allGroupFaqs, String backgroundColor, String textColor, String titleBackgroundColor, String answerBackgroundColor) {

        StringBuilder innerhtml = new StringBuilder("");

        // The .faq-answer rule sets display:none, so every answer starts hidden until toggleAnswer
        // shows it. The .icon.open rule rotates the toggle sign when an answer is open.
        innerhtml.append("<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Help Center</title>\n" +
                "    <style>\n" +
                "        body {\n" +
                "            font-family: Arial, sans-serif;\n" +
                "            margin: 0;\n" +
                "            padding: 0;\n" +
                "            background-color: "+backgroundColor+";\n" +
                "        }\n" +
                "        .container {\n" +
                "            width: 80%;\n" +
                "            margin: 0 auto;\n" +
                "            padding: 5px;\n" +
                "        }\n" +
                "        h1 {\n" +
                "            text-align: center;\n" +
                "        }\n" +
                "        .faq-section {\n" +
                "            margin-top: 30px;\n" +
                "        }\n" +
                "        .faq-group-title {\n" +
                "            font-size: 18px;\n" +
                "            font-weight: bold;\n" +
                "            margin-top: 20px;\n" +
                "            margin-bottom: 5px;\n" +
                "            color: "+textColor+";\n" +
                "        }\n" +
                "        .faq-item {\n" +
                "            margin-bottom: 10px;\n" +
                "        }\n" +
                "        .faq-title {\n" +
                "            display: flex;\n" +
                "            align-items: center;\n" +
                "            justify-content: space-between;\n" +
                "            background-color: "+titleBackgroundColor+";\n" +
                "            color: "+textColor+";\n" +
                "            padding: 15px;\n" +
                "            text-align: left;\n" +
                "            cursor: pointer;\n" +
                "            border: 1px solid #ddd;\n" +
                "            border-radius: 5px;\n" +
                "            font-size: 18px;\n" +
                "        }\n" +
                "        .faq-answer {\n" +
                "            padding: 15px;\n" +
                "            background-color: "+answerBackgroundColor+";\n" +
                "            color: "+textColor+";\n" +
                "            display: none;\n" +
                "            border-left: 3px solid #007BFF;\n" +
                "            margin: 0 0 15px 0;\n" +
                "            border-radius: 0 0 10px 10px;\n" +
                "        }\n" +
                "        .active {\n" +
                "            background-color: #007BFF;\n" +
                "            color: white;\n" +
                "        }\n" +
                "        .icon {\n" +
                "            font-size: 20px;\n" +
                "            transition: transform 0.3s ease;\n" +
                "            color: "+textColor+";\n" +
                "        }\n" +
                "        .icon.open {\n" +
                "            transform: rotate(180deg);\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"container\">\n" +
                "    <!-- <h1>Help Center</h1> -->\n" +
                "\n" +
                "    <div class=\"faq-section\">\n"
        );

        // A 1-based counter that numbers groups in list order. Only the generated element ids use
        // it.
        int groupNumber = 1;
        for (Playlist g : allGroupFaqs) {

            // Writes an HTML comment that labels the group. escapeHtml turns a null id or name
            // into the literal text "null" instead of throwing.
            innerhtml.append("\t\t<!-- Group ").append(escapeHtml(g.getId())).append(" : ").append(escapeHtml(g.getName())).append(" FAQs -->\n");
            innerhtml.append("\t\t<div class=\"faq-group\">\n");
            innerhtml.append("\t\t\t<div class=\"faq-group-title\">").append(escapeHtml(g.getName())).append("</div>\n");

            int itemNumber = 1;
            // Captures this group's number before the counter advances, so every item in the group
            // shares it. For example, the third item of the second group gets "answer2_3". No two
            // (group, item) pairs share an id, so each id is unique on the page.
            int currentGroup = groupNumber;
            groupNumber++;
            // getItems must return an ArrayList whose elements are FaqItem objects. The cast to
            // ArrayList is checked at runtime, and each element is checked when it is assigned to
            // item.
            for (FaqItem item : (ArrayList<FaqItem>) g.getItems()) {
                // The same id is written into the onclick call and into the answer div's id
                // attribute. The script finds the answer with getElementById, so the two must
                // match. The id contains only letters, digits and an underscore, so it can go into
                // the JavaScript string literal unescaped.
                String faqItemId = "answer" + currentGroup + "_" + itemNumber;
                itemNumber++;
                innerhtml.append("\t\t\t<div class=\"faq-item\">\n");
                innerhtml.append("\t\t\t\t<div class=\"faq-title\" onclick=\"toggleAnswer('")
                        .append(faqItemId)
                        .append("', this)\">\n");
                // The question title is escaped, so markup characters in it show as text instead
                // of being parsed.
                innerhtml.append("\t\t\t\t\t<span>").append(escapeHtml(item.getTitle())).append("</span>\n");
                innerhtml.append("\t\t\t\t\t<span class=\"icon\">+</span>\n");
                innerhtml.append("\t\t\t\t</div>\n");
                innerhtml.append("\t\t\t\t<div id=\"").append(faqItemId).append("\" class=\"faq-answer\">\n");
                // Splits the answer on real newlines and writes one escaped paragraph per piece.
                // For example, "a\n\nb" gives "a", "" and "b", and the empty middle piece becomes
                // an empty paragraph. String.split drops trailing empty pieces. A null answer
                // throws here.
                String[] answerLines = item.getAnswer().split("\n");
                for (String line : answerLines) {
                    innerhtml.append("\t\t\t\t\t<p>").append(escapeHtml(line)).append("</p>\n");
                }
                innerhtml.append("\t\t\t\t</div>\n");
                innerhtml.append("\t\t\t</div>\n");
            }
            innerhtml.append("\t\t</div>\n");

        }

        // toggleAnswer checks the element's inline style.display. The inline value is empty at
        // first, because the CSS class is what hides the answer, so the first click takes the else
        // branch and shows it. Each click swaps the icon between "+" and a minus sign and toggles
        // the 'open' class that rotates it.
        innerhtml.append("\t\t\n" +
                "    </div>\n" +
                "</div>\n" +
                "\n" +
                "<script>\n" +
                "    function toggleAnswer(answerId, element) {\n" +
                "        var answer = document.getElementById(answerId);\n" +
                "        var icon = element.querySelector('.icon');\n" +
                "\n" +
                "        if (answer.style.display === \"block\") {\n" +
                "            answer.style.display = \"none\";\n" +
                "            icon.textContent = \"+\";\n" +
                "            icon.classList.remove('open');\n" +
                "        } else {\n" +
                "            answer.style.display = \"block\";\n" +
                "            icon.textContent = \"−\";\n" +
                "            icon.classList.add('open');\n" +
                "        }\n" +
                "    }\n" +
                "</script>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n");

        return innerhtml.toString();

    }


    /**
     * Builds the recipe page in fixed order: the header box with title, image and two side panes,
     * then ingredients, method and nutrients, each gated by its show flag. tags and ingredients
     * are iterated directly and must not be null. nutrients may be null or empty, in which case
     * the nutrient section is left out. procedureText is dereferenced only when showMethod is
     * true. unitsList is passed through to UnitConverter unchanged.
     */
    public String buildRecipeHtml(Activity context,
                                  String tag_title,
                                  String image_name,
                                  String cooking_time,
                                  int total_servings,
                                  List<Ingredient> ingredients,

                                  ArrayList<TagsKeyVal> tags,
                                  String procedureText,
                                  List<ColumnValue> nutrients,
                                  boolean showIngredients,
                                  boolean showMethod,
                                  boolean showNutrients,
                                  boolean isRTL,
                                  ArrayList unitsList) {
        // The preferences are only needed in the ingredient section, where they supply the
        // unit-system flag and the formatting locale.
        SharedPreferences sharedPreferences = GlobalApplication.getPreferences(context);
        StringBuilder htmlBuilder = new StringBuilder("");

        // Holds either an empty string or a dir="rtl" attribute. It is pasted into the opening
        // tags of the ingredient columns, the method body and the nutrient columns, so text
        // direction follows isRTL.
        String dirRTL = "";
        if (isRTL)
            dirRTL = "dir=\"rtl\"";

        // Writes the style sheet and opens #container. #container has a fixed 250px height and
        // holds the title, the image and the two floating side panes. Ingredient and nutrient
        // entries are split into two 50%-wide floating columns inside a bordered box.
        htmlBuilder.append("<html>\n" +
                "<head>\n" +
                "<title>Divide Tab </title>\n" +
                "<style>\n" +
                "#container {\n" +
                "   width: inherit;\n" +
                "   height: 250px;\n" +
                "   border-style: solid;\n" +
                "   border-color: #135150;\n" +
                "}\n" +
                ".main_heading{\n" +
                "   color: #ffffff;\n" +
                "   text-transform: capitalize;\n" +
                "   width: inherit;\n" +
                "   margin-top: 10px;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #135150;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".rightpane {\n" +
                "   width: 30%;\n" +
                "   height: 150px;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   border-collapse:collapse;\n" +
                "   margin:7px 0 0 0;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".middlepane {\n" +
                "   width: 30%;\n" +
                "   max-width: 100px;\n" +
                "   height: 100px;\n" +
                "   float: left;\n" +
                "   margin:15px 0 0 10px;\n" +
                "   border: 10px solid white;\n" +
                "   box-shadow: 5px 10px 18px grey;\n" +
                "   border-collapse: collapse;\n" +
                "}\n" +
                ".leftpane {\n" +
                "   width: 30%;\n" +
                "   height:150px;\n" +
                "   float: left;\n" +
                "   margin:7px 0 0 5px;\n" +
                "   border-collapse: collapse;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".ingredient_container{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "}\n" +
                ".ingredient_heading{\n" +
                "   text-align:center;\n" +
                "   background-color:#135150;\n" +
                "   color:white;\n" +
                "padding-bottom:2px;\n" +
                "}\n" +
                ".ingredient_left_box{\n" +
                "   width: 99.2%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:0px;\n" +
                "   padding-right:0px;\n" +
                "   padding-bottom:0px;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                ".ingredient_right_box{\n" +
                "   width: 0%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   margin-top:-10px;\n" +
                "   padding-left:1px;\n" +
                "   padding-right:10px;\n" +
                "   padding-bottom:10px;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "#methodpane{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   padding:0 0 10px 0;\n" +
                "}\n" +
                "#nutrition_container{\n" +
                "   width:inherit;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "}\n" +
                "#nutrients_box{\n" +
                "   width:99.2%;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:-10px;\n" +
                "   padding-bottom:10px;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "h2{\n" +
                "   padding: 0 10;\n" +
                "   background-color:#135150;\n" +
                "   text-transform: capitalize;\n" +
                "   color:white;\n" +
                "   margin-top:-11px;\n" +
                "   padding-top:2px;\n" +
                "   padding-bottom:2px;\n" +
                "}\n" +
                "ol{\n" +
                "   margin:0 10px 0 0;\n" +
                "}\n" +
                "table {\n" +
                "   width:100%;\n" +
                "   margin-top:-20px;\n" +
                "}\n" +
                "table, th, td {\n" +
                "            border: 1px solid #135150;\n" +
                "            border-collapse: collapse;\n" +
                "}\n" +
                "td{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "}\n" +
                "th{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "     text-transform: capitalize;\n" +
                "     color:#135150;\n" +
                "}\n" +
                "h2#h1{\n" +
                "margin-top:0px;\n" +
                "text-align:center;\n" +
                "}\n" +
                ".clearfix::after {\n" +
                "    content: \"\";\n" +
                "    clear: both;\n" +
                "    display: table;\n" +
                "    margin:-25px 0 0 0;\n" +
                "    padding:0 5px;\n" +
                "}\n" +
                ".img { float: left;\n" +
                "    margin:5px;\n" +
                "    border-radius:50%;\n" +
                "}\n" +
                ".po1{\n" +
                "   font-weight:bold;\n" +
                "   color:#135150;\n" +
                "   }\n" +
                "    </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "\n" +
                "<div id=\"container\">\n" +
                "\n");

        //       ***** Division for the name of the recipe **********

        htmlBuilder.append("    <h2 id=\"h1\">").append(escapeHtml(tag_title)).append("</h2>\n");
        htmlBuilder.append("\n");

//        ***** Division for the Image and all floating *****

        htmlBuilder.append("    <img class=\"middlepane\" src=\"").append(escapeHtml("https://storage.googleapis.com/example_bucket/" + image_name));   // ************ photo ***************

        // Each of these four title/value pairs stays null unless a tag with the matching key has
        // at least one value. A null or empty value later suppresses that row in the side panes.
        String tasteBudValue = null, tasteBudTitle = null;
        String courseValue = null, courseTitle = null;
        String actionValue = null, actionTitle = null;
        String eatingTimeValue = null, eatingTimeTitle = null;

        // This loop runs after the image src value has been written but before its closing quote.
        // Nothing may be appended to htmlBuilder between the src text and the append below that
        // closes the img tag.
        for (int i = 0; i < tags.size(); i++) {

            if (tags.size() > 0) {

                String tagKey = tags.get(i).getKey();
                String tagValue = tags.get(i).getTitle();
                // getValues must return an ArrayList, since the cast to ArrayList is checked at
                // runtime.
                ArrayList<String> elementList = (ArrayList<String>) tags.get(i).getValues();

                // A tag whose value list is null or empty is skipped, even if its key matches one
                // of the four handled keys.
                if (elementList != null && elementList.size() > 0) {
                    StringBuilder elements = new StringBuilder("");
                    for (int j = 0; j < elementList.size(); j++) {

                        // Joins the values with a comma and a space. For example, ["lunch",
                        // "dinner"] becomes "lunch, dinner" before it goes to
                        // AppUtils.capitalizeWords.
                        if (j > 0) elements.append(", ");
                        elements.append(elementList.get(j));
                    }

                    String elementsText = AppUtils.capitalizeWords(elements.toString());

                    // The key is trimmed and lower-cased before matching, so " Course " still
                    // selects the course case. Keys that don't match are ignored. A later tag with
                    // the same key overwrites an earlier one, and a null key throws.
                    switch (tagKey.trim().toLowerCase()) {
                        case "action":
                            actionValue = elementsText;
                            actionTitle = tagValue;
                            break;

                        case "course":
                            courseValue = elementsText;
                            courseTitle = tagValue;
                            break;

                        case "taste_bud":
                            tasteBudValue = elementsText;
                            tasteBudTitle = tagValue;
                            break;

                        case "eating_time":
                            eatingTimeValue = elementsText;
                            eatingTimeTitle = tagValue;
                            break;

                        default:
                            break;
                    }
                }
            }

        }


        // Closes the src attribute left open earlier, finishes the img tag and opens the left
        // pane. The left pane holds cooking time, action and course.
        htmlBuilder.append("\" alt=\"Image\">\n" +
                "\n" +
                "<div class=\"leftpane\">\n");

        // The cooking-time row is always written, even when the value is empty. The label comes
        // from string resources and is not escaped; the value is escaped.
        htmlBuilder.append("        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0 \"><font size=\"2\">" + context.getString(R.string.cooking_time) + ":</font></p>\n" +
                "            <p  style=\"margin:0\"><font size=\"2\">").append(escapeHtml(cooking_time)).append("</font></p>\n" +
                "        </div>\n");  //cooking time

        // The action row appears only when a non-empty value was collected. equalsIgnoreCase("")
        // is true only for the empty string, so this test matches isEmpty.
        if ((actionValue != null) && !actionValue.equalsIgnoreCase("")) {
            htmlBuilder.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">").append(escapeHtml(actionTitle)).append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">").append(escapeHtml(actionValue)).append("</font></p>\n" +
                    "        </div>\n");
        }

        // The course row follows the same rule as the action row and stays in the left pane.
        if ((courseValue != null) && !courseValue.equalsIgnoreCase("")) {
            htmlBuilder.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">").append(escapeHtml(courseTitle)).append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">").append(escapeHtml(courseValue)).append("</font></p>\n" +
                    "        </div>\n");

        }
        // Closes the left pane and opens the right pane, which holds servings, eating time and
        // taste.
        htmlBuilder.append("    </div>\n" +
                "\n" +
                "    <div class=\"rightpane\">\n");
        // total_servings is an int and goes through StringBuilder.append(int), so it needs no
        // escaping and is always shown, zero included.
        htmlBuilder.append("        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">" + context.getString(R.string.servings) + ":</font></p>\n" +
                "            <p style=\"margin:0\"><font size=\"2\">").append(total_servings).append("</font></p>\n" +
                "        </div>\n");     //servings

        // The eating-time row is shown only when a non-empty value was collected from an
        // "eating_time" tag.
        if ((eatingTimeValue != null) && !eatingTimeValue.equalsIgnoreCase("")) {
            htmlBuilder.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">").append(escapeHtml(eatingTimeTitle)).append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">").append(escapeHtml(eatingTimeValue)).append("</font></p>\n" +
                    "        </div>\n");
        }

        // The taste row is shown only when a non-empty value was collected from a "taste_bud" tag.
        if ((tasteBudValue != null) && !tasteBudValue.equalsIgnoreCase("")) {
            htmlBuilder.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">").append(escapeHtml(tasteBudTitle)).append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">").append(escapeHtml(tasteBudValue)).append("</font></p>\n" +
                    "        </div>\n");
        }


        // Closes the right pane and then #container, which ends the header box.
        htmlBuilder.append("    </div>\n" +
                "</div>\n" +
                "\n");

//           ***** Division for the Ingredients tab *****
        if (showIngredients) {
            // The section heading comes from string resources and is inserted unescaped.
            htmlBuilder.append("<div class=\"ingredient_container\">\n" +
                    "\n" +
                    "    <div class=\"ingredient_heading\">\n" +
                    "        <h2 >" + context.getString(R.string.ingredients_tab_name) + "</h2>\n" +
                    "    </div>\n" +
                    "\n");
            //******** ingredient Box *****************


            StringBuilder ingredientLeftDiv = new StringBuilder("");
            // Ingredients go alternately into these two builders, which become the two columns
            // below.
            StringBuilder ingredientRightDiv = new StringBuilder("");

            // When the preference key is absent, the flag defaults to false.
            boolean mksEnabled = sharedPreferences.getBoolean("mks_system_enabled", false);

            // One converter and one locale are created once and reused for every ingredient
            // instead of being rebuilt each time through the loop.
            UnitConverter formatter = new UnitConverter();
            Locale locale = AppUtils.getLocaleForLanguage(sharedPreferences, true);
            for (int i = 0; i < ingredients.size(); i++) {

                // Each ingredient gets its own try. If one fails, its stack trace is printed and
                // only that entry is skipped. The index still advances, so later items keep the
                // column chosen by their own parity.
                try {
                    Ingredient ingredient = ingredients.get(i);

                    String finalQuantity = "";
                    StringBuilder ingredientData = new StringBuilder("");

                    // format quantity
                    finalQuantity = formatter.convertAndFormat(mksEnabled,
                            ingredient.getQuantity(),
                            ingredient.getUnit(),
                            unitsList,
                            locale
                    );


                    // Each ingredient is written as its own single-item square list: the escaped
                    // title-cased name, a dash, then the escaped converted quantity.
                    ingredientData.append("<ul type=\"square\">\n" +
                            "            <li>").append(escapeHtml(AppUtils.toTitleCase(ingredient.getName())))
                            .append(" - ")
                            .append(escapeHtml(finalQuantity)).append("</li>\n" +
                                    "</ul>\n" +
                                    "\n");
                    // Even indices go to the left column and odd indices to the right. With five
                    // ingredients, the left column gets items 0, 2 and 4 and the right gets 1 and
                    // 3, so the left column has one more item whenever the count is odd.
                    if (i % 2 == 0) {
                        ingredientLeftDiv.append(ingredientData.toString());
                    } else {
                        ingredientRightDiv.append(ingredientData.toString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // Despite its class name, this box wraps both columns. Its width of 99.2% comes from
            // the style block above.
            htmlBuilder.append("\n" +
                    "<div class=\"ingredient_left_box\">\n" +
                    "\n");


            // The left column is written in full before the right one. The floats place them side
            // by side, and the values of the even indices end up on the left.
            htmlBuilder.append("<div style=\"width: 50%; float:left\"" + dirRTL + ">");
            htmlBuilder.append(ingredientLeftDiv);
            htmlBuilder.append("</div>");

            htmlBuilder.append("<div style=\"width: 50%; float:right\"" + dirRTL + ">");
            htmlBuilder.append(ingredientRightDiv);
            htmlBuilder.append("</div>");
            // Closes the wrapping box. The next append closes ingredient_container.
            htmlBuilder.append("\n" +
                    "    </div>\n" +
                    "\n");
            //******** ingredient Box *****************


            htmlBuilder.append("</div>\n\n");

        }


//           ***** Division for the Method Tab *****
        if (showMethod) {
            // Opens #methodpane with a resource heading and a padded inner div that receives the
            // step paragraphs.
            htmlBuilder.append("<div id=\"methodpane\">\n" +
                    "    <h2 style=\"text-align:center\">" + context.getString(R.string.method_tab_name) + "</h2>\n" +
                    "\n" +
                    "    <div style=\"padding: 0 15px 0 15px\"" + dirRTL + ">\n");


            // These patterns match a literal backslash followed by a letter, not a control
            // character. A two-character "\r" becomes a real newline, and a four-character "\n\n"
            // collapses to one newline. A lone escaped "\n" also becomes a newline. A null
            // procedureText throws here.
            procedureText = procedureText.replaceAll("\\\\r", "\n");
            procedureText = procedureText.replaceAll("\\\\n\\\\n", "\n");
            procedureText = procedureText.replaceAll("\\\\n", "\n");

            // Splits on real newlines, whether they were in the text originally or came from the
            // replacements above.
            String[] procedureLines = procedureText.split("\n");

            for (String method : procedureLines) {

                // Pieces that are exactly empty are skipped, so blank lines add no paragraphs. A
                // piece made only of spaces is not equal to "" and still produces a paragraph.
                if ((method != null) && !method.equalsIgnoreCase("")) {
                    htmlBuilder.append("        <p>")
                            .append(escapeHtml(method))
                            .append("\n        </p>\n");
                }
            }

        }

        htmlBuilder.append("\n" +
                "</div>\n" +
                "</div>\n" +
                "\n ");


//  ***** Division for the Nutrition Tab *****
        if (showNutrients && (nutrients != null) && (nutrients.size() > 0)) {
            // This section is written only when showNutrients is true and the list has at least
            // one entry. Its heading comes from string resources, unescaped.
            htmlBuilder.append("<div id=\"nutrition_container\">\n\n <h2 style=\"text-align:center\">" + context.getString(R.string.nutrients_title_msg) + "</h2>\n\n ");

            // Nutrients are laid out in two columns by index parity, the same way as the
            // ingredients.
            StringBuilder nutrientLeftDiv = new StringBuilder("");
            StringBuilder nutrientRightDiv = new StringBuilder("");

            for (int i = 0; i < nutrients.size(); i++) {

                try {
                    // Each entry shows the note, passed through AppUtils.toTitleCase, as its
                    // label, then a dash, then the value. Both are escaped.
                    ColumnValue nutrient = nutrients.get(i);

                    StringBuilder nutrientData = new StringBuilder("");

                    nutrientData.append("<ul type=\"square\">\n" +
                            "            <li>").append(escapeHtml(AppUtils.toTitleCase(nutrient.getNote())))
                            .append(" - ")
                            .append(escapeHtml(nutrient.getValue())).append("</li>\n" +
                                    "</ul>\n" +
                                    "\n");
                    // Even indices fill the left column and odd indices the right, so the left
                    // column holds one extra entry when the count is odd.
                    if (i % 2 == 0) {
                        nutrientLeftDiv.append(nutrientData.toString());
                    } else {
                        nutrientRightDiv.append(nutrientData.toString());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Both nutrient columns go inside #nutrients_box, which the style block gives a border
            // and a width of 99.2%.
            htmlBuilder.append("\n<div id=\"nutrients_box\">\n\n");

            htmlBuilder.append("<div style=\"width: 50%; height: inherit; float:left\"" + dirRTL + ">");
            htmlBuilder.append(nutrientLeftDiv);
            htmlBuilder.append("</div>\n");

            htmlBuilder.append("<div style=\"width: 50%; height: inherit; float:right\"" + dirRTL + ">");
            htmlBuilder.append(nutrientRightDiv);
            htmlBuilder.append("</div>");

            htmlBuilder.append("\n</div>\n\n");  // nutrients_box

            htmlBuilder.append("</div>\n\n");  // container

        }


//  ***** Ending *****
        htmlBuilder.append("</body>\n" +
                "</html>");
        // The page ends with the closing body and html tags. The result is one self-contained HTML
        // string, ready to be loaded as page data.
        return htmlBuilder.toString();
    }

    /**
     * Takes an Object so that ids and other non-string values can be passed in. String.valueOf
     * turns null into the text "null", so a missing field renders as that word instead of
     * throwing. TextUtils.htmlEncode then replaces <, >, &, and single and double quotes with
     * entities, which makes the result safe to place inside element text and double-quoted
     * attributes.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


}
