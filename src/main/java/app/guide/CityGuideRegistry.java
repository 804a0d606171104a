/*
 * Builds, once when the class is initialized, a read-only map from composite keys to Pair values
 * that hold guide texts in 39 languages for four categories, and offers one lookup over that map.
 * Each key is a lowercase language name, an underscore, and one of the four public suffix strings.
 * The private key helpers produce these keys while the map is built, and findGuide rebuilds the
 * same form from its caller's arguments. The suffix fields are set before the static block runs,
 * so every key holds the suffix value as it stood at that moment. After initialization the map is
 * only read.
 */
package app.guide;

import model.community.Pair;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Localized guide texts (title and description) for the health, beauty, fitness and taste categories,
 * keyed by language name and category key suffix.
 */
public abstract class CityGuideRegistry {

    // Key suffixes identifying each guide category
    public static String healthSuffix = "NP1otGjsGQeTfzjm0J7rtdLi9ns1";
    /**
     * Like the other three suffixes, this value is read only while the static block below builds
     * keys. Its initializer runs first because it appears earlier in the class text. The stored
     * keys keep the value seen at that point, so a lookup that passes a value assigned to this
     * field later finds no entry.
     */
    public static String beautySuffix = "f4TnLOf1XVPd7UZojhIZ238ztM43";
    /**
     * Callers pass one of these suffixes as findGuide's category argument, unchanged and in its
     * exact case. The category is never lowercased, so a suffix with any letter in a different
     * case misses.
     */
    public static String fitnessSuffix = "KilurxNwHYVlqDVLq6TRjLliZIG3";
    /**
     * The four suffix strings all differ, and no language name below contains an underscore. As a
     * result, every language and category combination produces a distinct key, and no put in the
     * static block overwrites another.
     */
    public static String tasteSuffix = "HkfCAxehMua53XtinSdQmnvUx742";

    /**
     * Set exactly once, at the end of the static block, to an unmodifiable view. Calling put,
     * remove or clear on it throws UnsupportedOperationException. Class initialization completes
     * before any thread can use the class, so every reader sees all entries. Iteration order comes
     * from the backing HashMap and does not follow the order in which languages are added.
     */
    public static final Map<String, Pair> cityGuides;

    static {
        // Local builder map. No reference to it leaves the static block, so once it is wrapped the
        // read-only view is the only path to its entries. It ends with four entries per language,
        // 156 in all.
        Map<String, Pair> aMap = new HashMap<>();
        // Holds the current language name, which is used as the key prefix. Every name is written
        // in lowercase ASCII because findGuide lowercases the caller's language before building
        // its key. A block added with capitals in its name could never be found.
        String city;
        // Reassigned to a new Pair before each put, so no two entries share a Pair instance. In
        // every entry the first constructor argument is a short heading-like text and the second
        // is a longer sentence.
        Pair post;

        // Afrikaans
        city = "afrikaans";
        // Every language block follows the same order of entries: health, beauty, fitness, taste,
        // each stored under its own key. A later block that reused a language name would silently
        // replace that language's earlier Pairs, because HashMap.put keeps only the latest value
        // for a key.
        post = new Pair("Gesonde Eetgewoontes", "Allerhande leefstylkwale en gesondheidstoestande word aangespreek, om deurgaans aktief, gesond en geïnspireerd te bly!");
        // Example: with city set to "afrikaans", this key is "afrikaans_" followed by
        // healthSuffix. findGuide(healthSuffix, "Afrikaans") lowercases the language, rebuilds
        // this same string, and returns the Pair created on the line above.
        aMap.put(healthKey(city), post);
        // The apostrophe inside this literal needs no escape in a double-quoted Java string; only
        // a double quote or a backslash would.
        post = new Pair("Skoonheidsorg", "Wenke en roetines vir vel- en haarversorging as 'n nuwe manier van selfliefde en om nuut te bly in vandag se veranderende klimaat!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Fiksheidstyd", "Allerhande fiksheidsprogramme, insluitend gimnasium, joga, meditasie, sport en fisieke aktiwiteite, om aktief te bly en 100 persent te hardloop!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Smaakstad", "Heerlike en aanloklike geregte en nageregte, insluitend al die lekkernye van regoor die wêreld vir cheat days en net vir kyk!");
        aMap.put(tasteKey(city), post);

        // Arabic
        city = "arabic";
        // Arabic text is stored in logical order, as typed. How its right-to-left direction is
        // displayed depends on whatever renders the string, not on this map.
        post = new Pair("الأكل الصحي", "يتم التعامل مع جميع أنواع أمراض نمط الحياة والحالات الصحية، من أجل البقاء نشيطًا وصحيًا ومستوحى طوال الوقت!");
        aMap.put(healthKey(city), post);
        post = new Pair("العناية بالجمال", "نصائح وحيل للعناية بالبشرة والشعر كطريقة جديدة لحب الذات والبقاء في مناخ اليوم المتغير!");
        aMap.put(beautyKey(city), post);
        post = new Pair("وقت اللياقة", "جميع أنواع أنظمة اللياقة البدنية بما في ذلك صالة الألعاب الرياضية واليوغا والتأمل والرياضة والأنشطة البدنية للبقاء نشيطًا والجري بنسبة 100 بالمائة!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("مدينة التذوق", "أطباق وحلويات لذيذة ومغرية تتضمن جميع الأطباق الشهية من جميع أنحاء العالم لأيام الغش ولمجرد النظر!");
        aMap.put(tasteKey(city), post);

        // Bengali
        city = "bengali";
        // The Bengali texts, like the Gujarati and Marathi ones below, write the number in the
        // fitness sentence with native digits. These are plain characters inside the literal, and
        // nothing here parses them.
        post = new Pair("স্বাস্থ্যকর খাওয়া", "সকল ধরণের জীবনযাত্রার অসুস্থতা এবং স্বাস্থ্যগত অবস্থার সমাধান করা হয়েছে, যাতে সারাজীবন সক্রিয়, সুস্থ এবং অনুপ্রাণিত থাকতে পারেন!");
        aMap.put(healthKey(city), post);
        post = new Pair("সৌন্দর্য পরিচর্যা", "আজকের পরিবর্তিত আবহাওয়ায় নিজেকে ভালোবাসা এবং নতুনভাবে বেঁচে থাকার এক নতুন উপায় হিসেবে ত্বক ও চুলের যত্নের টিপস এবং রুটিন!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ফিটনেস সময়", "১০০ শতাংশ সক্রিয় থাকার এবং দৌড়ানোর জন্য জিম, যোগব্যায়াম, ধ্যান, খেলাধুলা এবং শারীরিক ক্রিয়াকলাপ সহ সকল ধরণের ফিটনেস ব্যবস্থা!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("স্বাদ শহর", "সুস্বাদু এবং লোভনীয় খাবার এবং মিষ্টান্ন, যার মধ্যে রয়েছে প্রতারণার দিন এবং শুধু দেখার জন্য বিশ্বজুড়ে সমস্ত সুস্বাদু খাবার!");
        aMap.put(tasteKey(city), post);

        // Czech
        city = "czech";
        post = new Pair("Zdravé stravování", "Řešení všech druhů neduhů a zdravotních problémů souvisejících s životním stylem, abyste zůstali aktivní, zdraví a inspirovaní po celou dobu!");
        aMap.put(healthKey(city), post);
        post = new Pair("Péče o krásu", "Tipy a rutiny péče o pleť a vlasy jako nový způsob sebelásky a udržení si nové osobnosti v dnešním měnícím se klimatu!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Čas na fitness", "Všechny druhy fitness režimů včetně posilovny, jógy, meditace, sportu a fyzických aktivit pro udržení aktivity a běh na 100 procent!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Ochutnejte město", "Lahodné a lákavé pokrmy a dezerty včetně všech lahůdek z celého světa, ať už na pár dní podvedete nebo jen tak pro potěšení!");
        aMap.put(tasteKey(city), post);

        // Danish
        city = "danish";
        post = new Pair("Sund kost", "Alle former for livsstilslidelser og helbredsproblemer behandles for at forblive aktiv, sund og inspireret hele vejen igennem!");
        aMap.put(healthKey(city), post);
        post = new Pair("Skønhedspleje", "Tips og rutiner til hud- og hårpleje som en ny måde at elske sig selv på og forblive på fornyet i dagens foranderlige klima!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Fitnesstid", "Alle slags fitnessprogrammer, inklusive fitnesscenter, yoga, meditation, sport og fysiske aktiviteter, så du kan holde dig aktiv og løbe 100 procent!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Smagsbyen", "Lækre og fristende retter og desserter, inklusive alle delikatesser fra hele verden til snydedage og bare til at kigge på!");
        aMap.put(tasteKey(city), post);

        // Dutch
        city = "dutch";
        post = new Pair("Gezond eten", "Alle soorten levensstijlklachten en gezondheidsproblemen worden behandeld, zodat u de hele dag actief, gezond en geïnspireerd blijft!");
        aMap.put(healthKey(city), post);
        post = new Pair("Schoonheidsverzorging", "Tips en routines voor huid- en haarverzorging als een nieuwe manier om van jezelf te houden en jezelf te blijven in het veranderende klimaat van vandaag!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Fitnesstijd", "Alle soorten fitnessregimes, waaronder sportschool, yoga, meditatie, sport en fysieke activiteiten om actief te blijven en op 100 procent te presteren!");
        aMap.put(fitnessKey(city), post);
        // This Dutch title is the same string as the Afrikaans taste title. Values may repeat
        // across languages; only the keys must differ.
        post = new Pair("Smaakstad", "Heerlijke en verleidelijke gerechten en desserts, inclusief alle lekkernijen van over de hele wereld, voor een dagje weg of gewoon om naar te kijken!");
        aMap.put(tasteKey(city), post);

        // Filipino
        city = "filipino";
        post = new Pair("Malusog na Pagkain", "Lahat ng uri ng mga karamdaman sa pamumuhay at kondisyon ng kalusugan ay tinutugunan, upang manatiling aktibo, malusog at inspirasyon sa buong panahon!");
        aMap.put(healthKey(city), post);
        post = new Pair("Pangangalaga sa Kagandahan", "Mga tip at gawain sa pangangalaga sa balat at buhok bilang isang bagong paraan ng pagmamahal sa sarili at pananatiling panibago sa pagbabago ng klima ngayon!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Oras ng Pagpapalakas", "Lahat ng uri ng fitness regimes kabilang ang gym, yoga, meditation, sports at physical activites para manatiling aktibo at tumatakbo sa iyong 100 porsyento!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Tikman Bayan", "Masarap at mapang-akit na pagkain at panghimagas kabilang ang lahat ng mga delicacy mula sa buong mundo para sa cheat day at para lamang sa pagtingin!");
        aMap.put(tasteKey(city), post);

        // Finnish
        city = "finnish";
        post = new Pair("Terveellinen syöminen", "Kaikenlaisia elämäntapavaivoja ja terveysongelmia hoidetaan, jotta pysyt aktiivisena, terveenä ja inspiroituneena koko ajan!");
        aMap.put(healthKey(city), post);
        post = new Pair("Kauneudenhoito", "Ihon- ja hiustenhoitovinkkejä ja -rutiineja uutena tapana rakastaa itseään ja pysyä uudessa muodossa nykypäivän muuttuvassa ilmastossa!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Kuntoiluaika", "Kaikenlaisia kunto-ohjelmia, kuten kuntosali, jooga, meditaatio, urheilu ja liikunta, jotta pysyt aktiivisena ja juokset 100-prosenttisesti!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Makukaupunki", "Herkullisia ja houkuttelevia ruokia ja jälkiruokia, mukaan lukien kaikki maailman herkut niin piristysruokiin kuin vain katselemiseen!");
        aMap.put(tasteKey(city), post);

        // French
        city = "french";
        // The spaces before "!" and "%" are part of the literal. Strings are stored verbatim, with
        // no trimming or normalization, so this spacing reaches callers unchanged.
        post = new Pair("Une alimentation saine", "Toutes sortes de problèmes de santé et de mode de vie abordés, afin de rester actif, en bonne santé et inspiré tout au long du parcours !");
        aMap.put(healthKey(city), post);
        post = new Pair("Soins de beauté", "Conseils et routines de soins de la peau et des cheveux comme une nouvelle façon de s'aimer soi-même et de rester nouveau dans le climat changeant d'aujourd'hui !");
        aMap.put(beautyKey(city), post);
        post = new Pair("Temps de remise en forme", "Toutes sortes de programmes de remise en forme, y compris la gym, le yoga, la méditation, les sports et les activités physiques pour rester actif et courir à 100 % !");
        aMap.put(fitnessKey(city), post);
        post = new Pair("La ville du goût", "Des plats et desserts délicieux et tentants comprenant toutes les spécialités du monde entier pour les jours de triche et pour juste regarder !");
        aMap.put(tasteKey(city), post);

        // German
        city = "german";
        post = new Pair("Gesunde Ernährung", "Es werden alle Arten von Lebensstilbeschwerden und Gesundheitszuständen behandelt, damit Sie durchgehend aktiv, gesund und inspiriert bleiben!");
        aMap.put(healthKey(city), post);
        post = new Pair("Schönheitspflege", "Tipps und Routinen zur Haut- und Haarpflege als neue Art der Selbstliebe und des Bleibens im heutigen sich verändernden Klima!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Fitnesszeit", "Alle Arten von Fitnessprogrammen, darunter Fitnessstudio, Yoga, Meditation, Sport und körperliche Aktivitäten, um aktiv zu bleiben und 100 Prozent Leistung zu bringen!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Geschmacksstadt", "Leckere und verführerische Gerichte und Desserts mit allen Köstlichkeiten aus aller Welt für den Cheat Day und zum reinschauen!");
        aMap.put(tasteKey(city), post);

        // Greek
        city = "greek";
        post = new Pair("Υγιεινή διατροφή", "Αντιμετωπίζονται όλα τα είδη παθήσεων και προβλημάτων υγείας που σχετίζονται με τον τρόπο ζωής, προκειμένου να παραμείνετε δραστήριοι, υγιείς και εμπνευσμένοι καθ' όλη τη διάρκεια!");
        aMap.put(healthKey(city), post);
        post = new Pair("Φροντίδα ομορφιάς", "Συμβουλές και ρουτίνες περιποίησης δέρματος και μαλλιών ως ένας νέος τρόπος αγάπης για τον εαυτό μας και διατήρησης της ανανεωμένης προσωπικότητας στο σημερινό μεταβαλλόμενο κλίμα!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Ώρα για γυμναστική", "Όλα τα είδη προγραμμάτων γυμναστικής, όπως γυμναστήριο, γιόγκα, διαλογισμό, αθλήματα και σωματικές δραστηριότητες για να παραμένετε δραστήριοι και να τρέχετε στο 100%!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Γεύση Πόλη", "Νόστιμα και δελεαστικά πιάτα και επιδόρπια, συμπεριλαμβανομένων όλων των λιχουδιών από όλο τον κόσμο για τις μέρες που θέλετε να κάνετε cheat και απλώς για να ψάξετε!");
        aMap.put(tasteKey(city), post);

        // Gujarati
        city = "gujarati";
        post = new Pair("સ્વસ્થ આહાર", "સક્રિય, સ્વસ્થ અને પ્રેરણાદાયક રહેવા માટે, જીવનશૈલી સંબંધિત તમામ પ્રકારની બીમારીઓ અને સ્વાસ્થ્ય સમસ્યાઓનું નિરાકરણ!");
        aMap.put(healthKey(city), post);
        post = new Pair("બ્યુટી કેર", "આજના બદલાતા વાતાવરણમાં સ્વ-પ્રેમ અને નવા રહેવાની એક નવી રીત તરીકે ત્વચા અને વાળની સંભાળની ટિપ્સ અને દિનચર્યાઓ!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ફિટનેસ સમય", "૧૦૦ ટકા સક્રિય રહેવા અને દોડવા માટે જીમ, યોગ, ધ્યાન, રમતગમત અને શારીરિક પ્રવૃત્તિઓ સહિત તમામ પ્રકારની ફિટનેસ વ્યવસ્થા!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ટેસ્ટ ટાઉન", "સ્વાદિષ્ટ અને આકર્ષક વાનગીઓ અને મીઠાઈઓ જેમાં ચીટ ડે અને ફક્ત જોવા માટે વિશ્વભરની બધી જ સ્વાદિષ્ટ વાનગીઓનો સમાવેશ થાય છે!");
        aMap.put(tasteKey(city), post);

        // Hindi
        city = "hindi";
        post = new Pair("पौष्टिक भोजन", "सभी प्रकार की जीवनशैली संबंधी बीमारियों और स्वास्थ्य स्थितियों का समाधान किया गया, ताकि आप सदैव सक्रिय, स्वस्थ और प्रेरित रह सकें!");
        aMap.put(healthKey(city), post);
        post = new Pair("सौंदर्य देखभाल", "त्वचा और बालों की देखभाल के सुझाव और दिनचर्या, आज के बदलते परिवेश में आत्म-प्रेम और नए सिरे से रहने का एक नया तरीका है!");
        aMap.put(beautyKey(city), post);
        post = new Pair("फिटनेस समय", "सक्रिय रहने और 100 प्रतिशत क्षमता से काम करने के लिए जिम, योग, ध्यान, खेल और शारीरिक गतिविधियों सहित सभी प्रकार की फिटनेस व्यवस्थाएं!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("स्वाद शहर", "स्वादिष्ट और आकर्षक व्यंजन और मिठाइयां, जिनमें धोखा देने वाले दिनों के लिए और सिर्फ देखने के लिए दुनिया भर के सभी व्यंजन शामिल हैं!");
        aMap.put(tasteKey(city), post);

        // Icelandic
        city = "icelandic";
        post = new Pair("Hollt mataræði", "Alls kyns lífsstílskvillar og heilsufarsvandamál tekin fyrir til að vera virkur, heilbrigður og innblásinn allan tímann!");
        aMap.put(healthKey(city), post);
        post = new Pair("Fegrunarumhirða", "Ráð og rútínur um húð- og hárumhirðu sem ný leið til að elska sjálfan sig og vera endurnýjuð í breyttu loftslagi nútímans!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Líkamræktartími", "Alls konar líkamsræktarvenjur, þar á meðal líkamsrækt, jóga, hugleiðsla, íþróttir og líkamsrækt, til að halda sér virkum og hlaupa af 100 prósent krafti!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Bragðbærinn", "Ljúffengir og freistandi réttir og eftirréttir, þar á meðal allar kræsingar frá öllum heimshornum, bæði fyrir svindldaga og bara til að skoða!");
        aMap.put(tasteKey(city), post);

        // Indonesian
        city = "indonesian";
        // Indonesian here and Malay further down are close in wording but use separate language
        // names. Each is therefore its own set of four keys, and a lookup for one never returns
        // the other's Pair.
        post = new Pair("Makan Sehat", "Segala jenis penyakit gaya hidup dan kondisi kesehatan ditangani, agar tetap aktif, sehat, dan terinspirasi!");
        aMap.put(healthKey(city), post);
        post = new Pair("Perawatan Kecantikan", "Tips dan rutinitas perawatan kulit dan rambut sebagai cara baru untuk mencintai diri sendiri dan tetap tampil baru dalam iklim yang terus berubah saat ini!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Waktu Kebugaran", "Semua jenis program kebugaran termasuk pusat kebugaran, yoga, meditasi, olahraga, dan aktivitas fisik untuk tetap aktif dan berlari dengan kemampuan 100 persen!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Kota Rasa", "Hidangan dan hidangan penutup yang lezat dan menggoda, mencakup semua makanan lezat dari seluruh dunia untuk hari-hari santai dan sekadar melihat-lihat!");
        aMap.put(tasteKey(city), post);

        // Italian
        city = "italian";
        post = new Pair("Alimentazione sana", "Vengono affrontati tutti i tipi di disturbi legati allo stile di vita e di condizioni di salute, per mantenersi attivi, sani e ispirati in ogni momento!");
        aMap.put(healthKey(city), post);
        post = new Pair("Cura della bellezza", "Consigli e routine per la cura della pelle e dei capelli come nuovo modo di amare se stessi e di mantenersi in forma nel clima in continua evoluzione di oggi!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Tempo di fitness", "Tutti i tipi di programmi di fitness, tra cui palestra, yoga, meditazione, sport e attività fisica per mantenerti attivo e correre al 100%!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Città del gusto", "Piatti e dessert deliziosi e invitanti, tra cui tutte le prelibatezze provenienti da tutto il mondo, per i giorni di sgarro o semplicemente per guardare!");
        aMap.put(tasteKey(city), post);

        // Japanese
        city = "japanese";
        // Characters outside ASCII, such as this Japanese text, come out right only when the
        // source file is read as UTF-8 during the build. Reading it in another encoding would turn
        // these literals into different characters.
        post = new Pair("健康的な食事", "あらゆるライフスタイルの病気や健康状態に対処し、常に活動的、健康的、そして意欲的であり続けます。");
        aMap.put(healthKey(city), post);
        post = new Pair("美容ケア", "今日の変わりやすい気候の中で、自分を愛し、新しく生きるための新しい方法としてのスキンケアとヘアケアのヒントとルーティン!");
        aMap.put(beautyKey(city), post);
        post = new Pair("フィットネスタイム", "ジム、ヨガ、瞑想、スポーツ、身体活動など、アクティブな状態を保ち、100% の力を発揮するためのあらゆる種類のフィットネス プログラム!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("テイストタウン", "チートデイや、眺めているだけでも楽しい、世界中のあらゆる珍味を含む、おいしくて魅力的な料理とデザート!");
        aMap.put(tasteKey(city), post);

        // Kannada
        city = "kannada";
        post = new Pair("ಆರೋಗ್ಯಕರ ಆಹಾರ ಪದ್ಧತಿ", "ಜೀವನಶೈಲಿಯಾದ್ಯಂತ ಸಕ್ರಿಯರಾಗಿ, ಆರೋಗ್ಯವಾಗಿ ಮತ್ತು ಸ್ಫೂರ್ತಿಯಿಂದ ಇರಲು ಎಲ್ಲಾ ರೀತಿಯ ಜೀವನಶೈಲಿಯ ಕಾಯಿಲೆಗಳು ಮತ್ತು ಆರೋಗ್ಯ ಸ್ಥಿತಿಗಳನ್ನು ಪರಿಹರಿಸಲಾಗಿದೆ!");
        aMap.put(healthKey(city), post);
        post = new Pair("ಬ್ಯೂಟಿ ಕೆಯರ್", "ಇಂದಿನ ಬದಲಾಗುತ್ತಿರುವ ಹವಾಮಾನದಲ್ಲಿ ಸ್ವಯಂ ಪ್ರೀತಿ ಮತ್ತು ಹೊಸತನದಿಂದ ಉಳಿಯಲು ಹೊಸ ಮಾರ್ಗವಾಗಿ ಚರ್ಮ ಮತ್ತು ಕೂದಲ ರಕ್ಷಣೆಯ ಸಲಹೆಗಳು ಮತ್ತು ದಿನಚರಿ!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ಫಿಟ್ನೆಸ್ ಟೈಮ್", "ನಿಮ್ಮ 100 ಪ್ರತಿಶತದಷ್ಟು ಸಕ್ರಿಯವಾಗಿರಲು ಮತ್ತು ಓಡಲು ಜಿಮ್, ಯೋಗ, ಧ್ಯಾನ, ಕ್ರೀಡೆ ಮತ್ತು ದೈಹಿಕ ಚಟುವಟಿಕೆಗಳು ಸೇರಿದಂತೆ ಎಲ್ಲಾ ರೀತಿಯ ಫಿಟ್\u200cನೆಸ್ ಕ್ರಮಗಳು!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ಟೆಸ್ಟ್ ಟೌನ್", "ಮೋಸದ ದಿನಗಳಿಗಾಗಿ ಮತ್ತು ನೋಡಲು ಪ್ರಪಂಚದಾದ್ಯಂತದ ಎಲ್ಲಾ ರುಚಿಕರವಾದ ಭಕ್ಷ್ಯಗಳು ಸೇರಿದಂತೆ ರುಚಿಕರವಾದ ಮತ್ತು ಆಕರ್ಷಕ ಭಕ್ಷ್ಯಗಳು ಮತ್ತು ಸಿಹಿತಿಂಡಿಗಳು!");
        aMap.put(tasteKey(city), post);

        // Khmer
        city = "khmer";
        post = new Pair("អាហារដែលមានសុខភាពល្អ", "គ្រប់ប្រភេទនៃបញ្ហារបៀបរស់នៅ និងលក្ខខណ្ឌសុខភាពត្រូវបានដោះស្រាយ ដើម្បីរក្សាភាពសកម្ម សុខភាពល្អ និងបំផុសគំនិតទូទាំង!");
        aMap.put(healthKey(city), post);
        post = new Pair("ការថែរក្សាសម្ផស្ស", "គន្លឹះ និង\u200bទម្លាប់\u200bថែរក្សា\u200bស្បែក និង\u200bសក់ ជា\u200bវិធី\u200bថ្មី\u200bនៃ\u200bការ\u200bស្រឡាញ់\u200bខ្លួន\u200bឯង និង\u200bបន្ត\u200bរស់\u200bនៅ\u200bថ្មី\u200bក្នុង\u200bអាកាសធាតុ\u200bបច្ចុប្បន្ន!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ពេលវេលាហាត់ប្រាណ", "របបកាយសម្បទាគ្រប់ប្រភេទ រួមមាន កន្លែងហាត់ប្រាណ យូហ្គា សមាធិ កីឡា និងសកម្មភាពរាងកាយ ដើម្បីរក្សាភាពសកម្ម និងរត់បាន 100 ភាគរយរបស់អ្នក!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ទីក្រុងរសជាតិ", "មុខម្ហូប និងបង្អែមដ៏ឈ្ងុយឆ្ងាញ់ រួមទាំងអាហារឆ្ងាញ់ៗពីជុំវិញពិភពលោកសម្រាប់ថ្ងៃបោកប្រាស់ និងសម្រាប់តែមើល!");
        aMap.put(tasteKey(city), post);

        // Korean
        city = "korean";
        post = new Pair("건강한 식생활", "활동적이고 건강하며 영감을 받을 수 있도록 모든 종류의 생활 습관 질환과 건강 문제를 해결합니다!");
        aMap.put(healthKey(city), post);
        post = new Pair("뷰티 케어", "오늘날 변화하는 기후 속에서 자기 자신을 사랑하고 새롭게 살아갈 수 있는 새로운 방법으로 피부와 헤어 케어 팁과 일상을 소개합니다!");
        aMap.put(beautyKey(city), post);
        post = new Pair("피트니스 타임", "헬스장, 요가, 명상, 스포츠, 신체 활동 등 모든 종류의 피트니스 프로그램을 통해 활동적이고 100%의 능력을 발휘할 수 있습니다!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("테이스트타운", "전 세계의 진미를 모두 포함한 맛있고 유혹적인 요리와 디저트를 맛보고 치트데이를 즐기거나 그저 구경하는 것도 좋습니다!");
        aMap.put(tasteKey(city), post);

        // Malay
        city = "malay";
        post = new Pair("Pemakanan Sihat", "Semua jenis penyakit gaya hidup dan keadaan kesihatan ditangani, untuk kekal aktif, sihat dan berinspirasi sepanjang masa!");
        aMap.put(healthKey(city), post);
        post = new Pair("Penjagaan Kecantikan", "Petua dan rutin penjagaan kulit dan rambut sebagai cara baharu untuk mencintai diri sendiri dan kekal baharu dalam perubahan iklim hari ini!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Masa Kecergasan", "Semua jenis rejim kecergasan termasuk gim, yoga, meditasi, sukan dan aktiviti fizikal untuk kekal aktif dan berlari pada tahap 100 peratus anda!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Bandar Rasa", "Hidangan dan pencuci mulut yang lazat dan menggoda termasuk semua makanan istimewa dari seluruh dunia untuk hari-hari curang dan hanya untuk melihat!");
        aMap.put(tasteKey(city), post);

        // Malayalam
        city = "malayalam";
        post = new Pair("ആരോഗ്യകരമായ ഭക്ഷണം", "ജീവിതശൈലിയിലെ എല്ലാത്തരം രോഗങ്ങളും ആരോഗ്യസ്ഥിതികളും പരിഹരിച്ച്, ഉടനീളം സജീവമായും ആരോഗ്യത്തോടെയും പ്രചോദനത്തോടെയും തുടരാൻ!");
        aMap.put(healthKey(city), post);
        post = new Pair("ബ്യൂട്ടി കെയർ", "ഇന്നത്തെ മാറിക്കൊണ്ടിരിക്കുന്ന കാലാവസ്ഥയിൽ സ്വയം സ്നേഹിക്കുന്നതിനും പുതുമയോടെ തുടരുന്നതിനുമുള്ള ഒരു പുതിയ മാർഗമായി ചർമ്മ, മുടി സംരക്ഷണ നുറുങ്ങുകളും ദിനചര്യകളും!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ഫിറ്റ്നസ് സമയം", "100 ശതമാനം സജീവമായി ഓടുന്നതിനും ഓട്ടത്തിനും ജിം, യോഗ, ധ്യാനം, സ്പോർട്സ്, ശാരീരിക പ്രവർത്തനങ്ങൾ എന്നിവയുൾപ്പെടെ എല്ലാത്തരം ഫിറ്റ്നസ് വ്യവസ്ഥകളും!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ടേസ്റ്റ് ടൌൺ", "ലോകമെമ്പാടുമുള്ള എല്ലാ രുചികരമായ വിഭവങ്ങളും ഉൾപ്പെടെ, സ്വാദിഷ്ടവും ആകർഷകവുമായ വിഭവങ്ങളും മധുരപലഹാരങ്ങളും, വഞ്ചനാ ദിനങ്ങൾക്കും വെറുതെ കാണാനും!");
        aMap.put(tasteKey(city), post);

        // Marathi
        city = "marathi";
        post = new Pair("निरोगी खाणे", "सर्व प्रकारच्या जीवनशैलीतील आजार आणि आरोग्यविषयक समस्यांवर उपचार केले जातात, जेणेकरून ते सतत सक्रिय, निरोगी आणि प्रेरित राहतील!");
        aMap.put(healthKey(city), post);
        post = new Pair("सौंदर्य निगा", "आजच्या बदलत्या वातावरणात स्वतःवर प्रेम करण्याचा आणि नवीन राहण्याचा एक नवीन मार्ग म्हणून त्वचा आणि केसांची काळजी घेण्याच्या टिप्स आणि दिनचर्या!");
        aMap.put(beautyKey(city), post);
        post = new Pair("फिटनेस वेळ", "१०० टक्के सक्रिय राहण्यासाठी आणि धावण्यासाठी जिम, योगा, ध्यान, खेळ आणि शारीरिक क्रियाकलापांसह सर्व प्रकारच्या फिटनेस व्यवस्था!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("टेस्ट टाउन", "चीट डे आणि फक्त दिसण्यासाठी जगभरातील सर्व स्वादिष्ट पदार्थांसह स्वादिष्ट आणि आकर्षक पदार्थ आणि मिष्टान्न!");
        aMap.put(tasteKey(city), post);

        // Norwegian
        city = "norwegian";
        post = new Pair("Sunn mat", "Alle slags livsstilsplager og helsetilstander tas opp, for å holde seg aktiv, sunn og inspirert hele tiden!");
        aMap.put(healthKey(city), post);
        post = new Pair("Skjønnhetspleie", "Tips og rutiner for hud- og hårpleie som en ny måte å elske seg selv på og holde seg på topp i dagens klima i endring!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Treningstid", "Alle slags treningsopplegg, inkludert treningsstudio, yoga, meditasjon, sport og fysiske aktiviteter, for å holde deg aktiv og løpe 100 prosent!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Smaksbyen", "Deilige og fristende retter og desserter, inkludert alle delikatesser fra hele verden, både for juksedager og bare for å se på!");
        aMap.put(tasteKey(city), post);

        // Polish
        city = "polish";
        post = new Pair("Zdrowe odżywianie", "Zajmujemy się wszelkimi rodzajami chorób i problemów zdrowotnych, aby pozostać aktywnym, zdrowym i pełnym inspiracji!");
        aMap.put(healthKey(city), post);
        post = new Pair("Pielęgnacja urody", "Porady i rutyna pielęgnacji skóry i włosów jako nowy sposób na pokochanie siebie i pozostanie na nowo w dzisiejszym zmieniającym się klimacie!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Czas na fitness", "Oferujemy różnorodne programy fitness, w tym siłownię, jogę, medytację, sporty i aktywności fizyczne, które pozwolą Ci pozostać aktywnym i biegać na 100 procent swoich możliwości!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Miasto smaków", "Pyszne i kuszące dania i desery, w tym wszystkie przysmaki z całego świata, idealne na dni oszustwa i po prostu dla oka!");
        aMap.put(tasteKey(city), post);

        // Portuguese
        city = "portuguese";
        post = new Pair("Alimentação Saudável", "Todos os tipos de problemas de estilo de vida e condições de saúde são abordados para que você permaneça ativo, saudável e inspirado o tempo todo!");
        aMap.put(healthKey(city), post);
        post = new Pair("Cuidados de beleza", "Dicas e rotinas de cuidados com a pele e os cabelos como uma nova forma de amor próprio e de se manter renovado no clima de mudança de hoje!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Hora da Aptidão Física", "Todos os tipos de regimes de condicionamento físico, incluindo academia, ioga, meditação, esportes e atividades físicas para se manter ativo e correr 100%!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Cidade do Sabor", "Pratos e sobremesas deliciosos e tentadores, incluindo todas as iguarias do mundo todo, para dias de folga e apenas para dar uma olhada!");
        aMap.put(tasteKey(city), post);

        // Punjabi
        city = "punjabi";
        post = new Pair("ਸਿਹਤਮੰਦ ਖਾਣਾ", "ਹਰ ਤਰ੍ਹਾਂ ਦੀਆਂ ਜੀਵਨ ਸ਼ੈਲੀ ਦੀਆਂ ਬਿਮਾਰੀਆਂ ਅਤੇ ਸਿਹਤ ਸਥਿਤੀਆਂ ਦਾ ਹੱਲ ਕੀਤਾ ਗਿਆ ਹੈ, ਤਾਂ ਜੋ ਤੁਸੀਂ ਹਮੇਸ਼ਾ ਸਰਗਰਮ, ਸਿਹਤਮੰਦ ਅਤੇ ਪ੍ਰੇਰਿਤ ਰਹਿ ਸਕੋ!");
        aMap.put(healthKey(city), post);
        post = new Pair("ਸੁੰਦਰਤਾ ਦੇਖਭਾਲ", "ਅੱਜ ਦੇ ਬਦਲਦੇ ਮਾਹੌਲ ਵਿੱਚ ਆਪਣੇ ਆਪ ਨੂੰ ਪਿਆਰ ਕਰਨ ਅਤੇ ਨਵੇਂ ਸਿਰੇ ਤੋਂ ਬਣੇ ਰਹਿਣ ਦੇ ਇੱਕ ਨਵੇਂ ਤਰੀਕੇ ਵਜੋਂ ਚਮੜੀ ਅਤੇ ਵਾਲਾਂ ਦੀ ਦੇਖਭਾਲ ਦੇ ਸੁਝਾਅ ਅਤੇ ਰੁਟੀਨ!");
        aMap.put(beautyKey(city), post);
        post = new Pair("ਤੰਦਰੁਸਤੀ ਸਮਾਂ", "ਹਰ ਤਰ੍ਹਾਂ ਦੇ ਫਿਟਨੈਸ ਨਿਯਮ ਜਿਨ੍ਹਾਂ ਵਿੱਚ ਜਿੰਮ, ਯੋਗਾ, ਧਿਆਨ, ਖੇਡਾਂ ਅਤੇ ਸਰੀਰਕ ਗਤੀਵਿਧੀਆਂ ਸ਼ਾਮਲ ਹਨ ਜੋ ਤੁਹਾਨੂੰ 100 ਪ੍ਰਤੀਸ਼ਤ ਸਰਗਰਮ ਰਹਿਣ ਅਤੇ ਦੌੜਨ ਲਈ ਸਹਾਇਕ ਹਨ!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ਟੇਸਟ ਟਾਊਨ", "ਸੁਆਦੀ ਅਤੇ ਲੁਭਾਉਣੇ ਪਕਵਾਨ ਅਤੇ ਮਿਠਾਈਆਂ, ਜਿਸ ਵਿੱਚ ਚੀਟਿੰਗ ਡੇਅ ਅਤੇ ਸਿਰਫ਼ ਦੇਖਣ ਲਈ ਦੁਨੀਆ ਭਰ ਦੇ ਸਾਰੇ ਸੁਆਦੀ ਪਕਵਾਨ ਸ਼ਾਮਲ ਹਨ!");
        aMap.put(tasteKey(city), post);

        // Romanian
        city = "romanian";
        post = new Pair("Alimentație sănătoasă", "Toate tipurile de afecțiuni și probleme de sănătate abordate, pentru a rămâne activ, sănătos și inspirat pe tot parcursul!");
        aMap.put(healthKey(city), post);
        post = new Pair("Îngrijire cosmetică", "Sfaturi și rutine pentru îngrijirea pielii și a părului ca o nouă modalitate de a te iubi pe tine însuți și de a rămâne proaspăt în climatul schimbător de astăzi!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Timp de fitness", "Toate tipurile de regimuri de fitness, inclusiv sală de sport, yoga, meditație, sport și activități fizice pentru a rămâne activ și a alerga la 100%!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Orașul Gustului", "Mâncăruri și deserturi delicioase și tentante, inclusiv toate delicatesele din întreaga lume, atât pentru zilele de trișat, cât și pentru a căuta!");
        aMap.put(tasteKey(city), post);

        // Russian
        city = "russian";
        post = new Pair("Здоровое питание", "Решение всех видов недугов и проблем со здоровьем, связанных с образом жизни, чтобы оставаться активными, здоровыми и вдохновленными!");
        aMap.put(healthKey(city), post);
        post = new Pair("Уход за красотой", "Советы и процедуры по уходу за кожей и волосами как новый способ полюбить себя и оставаться собой в сегодняшних меняющихся условиях!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Время фитнеса", "Все виды фитнес-программ, включая тренажерный зал, йогу, медитацию, спорт и физические нагрузки, чтобы оставаться активным и работать на все 100 процентов!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Город вкусов", "Вкусные и соблазнительные блюда и десерты, включая все деликатесы со всего мира для дней отдыха и просто для удовольствия!");
        aMap.put(tasteKey(city), post);

        // Spanish
        city = "spanish";
        // The Spanish literals open with an inverted exclamation mark. As with the French spacing,
        // the text is kept exactly as written.
        post = new Pair("Alimentación saludable", "¡Se abordan todo tipo de dolencias del estilo de vida y condiciones de salud, para mantenerse activo, saludable e inspirado en todo momento!");
        aMap.put(healthKey(city), post);
        post = new Pair("Cuidado de la belleza", "¡Consejos y rutinas para el cuidado de la piel y el cabello como una nueva forma de amarse a uno mismo y mantenerse renovado en el clima cambiante actual!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Hora de hacer ejercicio", "¡Todo tipo de regímenes de fitness, incluidos gimnasio, yoga, meditación, deportes y actividades físicas para mantenerse activo y funcionar al 100 por ciento!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Ciudad del Sabor", "¡Platos y postres deliciosos y tentadores que incluyen todas las delicias de todo el mundo para los días de capricho y simplemente para mirar!");
        aMap.put(tasteKey(city), post);

        // Swahili
        city = "swahili";
        post = new Pair("Kula kwa Afya", "Kila aina ya maradhi ya mtindo wa maisha na hali za kiafya kushughulikiwa, ili kukaa hai, afya na msukumo kote!");
        aMap.put(healthKey(city), post);
        post = new Pair("Huduma ya Urembo", "Vidokezo na taratibu za utunzaji wa ngozi na nywele kama njia mpya ya kujipenda na kukaa upya katika mabadiliko ya hali ya hewa ya leo!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Muda wa Fitness", "Kila aina ya taratibu za mazoezi ya mwili ikiwa ni pamoja na mazoezi ya viungo, yoga, kutafakari, michezo na shughuli za kimwili kwa ajili ya kukaa hai na kukimbia kwa asilimia 100 yako!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Ladha Town", "Sahani na kitindamlo kitamu na cha kuvutia ikijumuisha vyakula vitamu kutoka kote ulimwenguni kwa siku za kudanganya na kwa kuangalia tu!");
        aMap.put(tasteKey(city), post);

        // Swedish
        city = "swedish";
        post = new Pair("Hälsosam kost", "Alla typer av livsstilssjukdomar och hälsotillstånd åtgärdas för att hålla sig aktiv, hälsosam och inspirerad hela tiden!");
        aMap.put(healthKey(city), post);
        post = new Pair("Skönhetsvård", "Tips och rutiner för hud- och hårvård som ett nytt sätt att älska sig själv och leva på nytt i dagens föränderliga klimat!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Träningstid", "Alla typer av träningsprogram inklusive gym, yoga, meditation, sport och fysiska aktiviteter för att hålla dig aktiv och springa till 100 procent!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Smakstaden", "Läckra och frestande rätter och desserter inklusive alla delikatesser från hela världen för fuskdagar och bara för att titta!");
        aMap.put(tasteKey(city), post);

        // Tamil
        city = "tamil";
        post = new Pair("ஆரோக்கியமான உணவு", "சுறுசுறுப்பாகவும், ஆரோக்கியமாகவும், உத்வேகமாகவும் இருக்க, அனைத்து வகையான வாழ்க்கை முறை நோய்கள் மற்றும் சுகாதார நிலைமைகள் தீர்க்கப்பட்டன!");
        aMap.put(healthKey(city), post);
        post = new Pair("அழகு பராமரிப்பு", "இன்றைய மாறிவரும் காலநிலையில் சுய அன்பைப் பெறுவதற்கும் புத்துணர்ச்சியுடன் இருப்பதற்கும் ஒரு புதிய வழியாக தோல் மற்றும் கூந்தல் பராமரிப்பு குறிப்புகள் மற்றும் நடைமுறைகள்!");
        aMap.put(beautyKey(city), post);
        post = new Pair("உடற்பயிற்சி நேரம்", "உங்கள் 100 சதவீத சுறுசுறுப்பாகவும் ஓடவும் உடற்பயிற்சி கூடம், யோகா, தியானம், விளையாட்டு மற்றும் உடல் செயல்பாடுகள் உள்ளிட்ட அனைத்து வகையான உடற்பயிற்சி முறைகளும்!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("டேஸ்ட் டவுன்", "ஏமாற்று நாட்களுக்கும், வேடிக்கை பார்ப்பதற்கும், உலகம் முழுவதிலுமிருந்து வரும் அனைத்து சுவையான உணவுகள் உட்பட, சுவையான மற்றும் கவர்ச்சியூட்டும் உணவுகள் மற்றும் இனிப்பு வகைகள்!");
        aMap.put(tasteKey(city), post);

        // Telugu
        city = "telugu";
        post = new Pair("ఆరోగ్యకరమైన ఆహారం", "జీవనశైలిలో అన్ని రకాల వ్యాధులు మరియు ఆరోగ్య పరిస్థితులను పరిష్కరించడం ద్వారా, చురుకుగా, ఆరోగ్యంగా మరియు ప్రేరణతో ఉండటానికి!");
        aMap.put(healthKey(city), post);
        post = new Pair("బ్యూటీ కేర్", "నేటి మారుతున్న వాతావరణంలో స్వీయ ప్రేమ మరియు కొత్తగా ఉండటానికి కొత్త మార్గంగా చర్మ మరియు జుట్టు సంరక్షణ చిట్కాలు మరియు దినచర్యలు!");
        aMap.put(beautyKey(city), post);
        // This uses the same zero-width non-joiner escape as the Kannada fitness text, here in
        // both the Telugu title and its description. The title's length includes that one
        // invisible char.
        post = new Pair("ఫిట్\u200cనెస్ సమయం", "100 శాతం చురుగ్గా ఉండటానికి మరియు పరుగెత్తడానికి జిమ్, యోగా, ధ్యానం, క్రీడలు మరియు శారీరక కార్యకలాపాలతో సహా అన్ని రకాల ఫిట్\u200cనెస్ విధానాలు!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("టేస్ట్ టౌన్", "మోసపూరిత రోజుల కోసం మరియు చూడటానికి ప్రపంచవ్యాప్తంగా ఉన్న అన్ని రుచికరమైన వంటకాలతో సహా రుచికరమైన మరియు ఆకర్షణీయమైన వంటకాలు మరియు డెజర్ట్\u200cలు!");
        aMap.put(tasteKey(city), post);

        // Thai
        city = "thai";
        post = new Pair("การรับประทานอาหารเพื่อสุขภาพ", "แก้ไขปัญหาสุขภาพและโรคภัยไข้เจ็บทุกประเภท เพื่อให้ร่างกายแข็งแรง กระตือรือร้น และมีแรงบันดาลใจตลอดวัน!");
        aMap.put(healthKey(city), post);
        post = new Pair("การดูแลความงาม", "เคล็ดลับและกิจวัตรในการดูแลผิวและเส้นผมเป็นวิธีใหม่ในการรักตัวเองและคงความสดใหม่ในสภาพอากาศที่เปลี่ยนแปลงในปัจจุบัน!");
        aMap.put(beautyKey(city), post);
        post = new Pair("เวลาออกกำลังกาย", "ระบบออกกำลังกายทุกประเภท รวมถึงยิม โยคะ สมาธิ กีฬา และกิจกรรมทางกายเพื่อให้คุณกระตือรือร้นและวิ่งได้เต็ม 100 เปอร์เซ็นต์!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("เมืองแห่งรสชาติ", "อาหารและของหวานแสนอร่อยและน่ารับประทาน รวมไปถึงอาหารอันโอชะจากทั่วทุกมุมโลกสำหรับวันโกงหรือเพียงแค่มองหา!");
        aMap.put(tasteKey(city), post);

        // Turkish
        city = "turkish";
        // The "turkish" prefix uses an ASCII i. The comment in findGuide explains how the default
        // locale can change the lowercasing of caller names that contain an uppercase I.
        post = new Pair("Sağlıklı Beslenme", "Aktif, sağlıklı ve ilham verici kalmanız için her türlü yaşam tarzı rahatsızlığı ve sağlık durumu ele alınıyor!");
        aMap.put(healthKey(city), post);
        post = new Pair("Güzellik Bakımı", "Günümüzün değişen ikliminde kendinizi sevmenin ve yeni kalmanın yeni bir yolu olarak cilt ve saç bakımı ipuçları ve rutinleri!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Fitness Zamanı", "Spor salonu, yoga, meditasyon, spor ve fiziksel aktiviteler dahil her türlü fitness rejimi, aktif kalmanızı ve yüzde 100 formda koşmanızı sağlar!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Lezzet Kasabası", "Kaçamak günleri ve sadece bakmak için dünyanın dört bir yanından tüm lezzetleri içeren lezzetli ve baştan çıkarıcı yemekler ve tatlılar!");
        aMap.put(tasteKey(city), post);

        // Ukrainian
        city = "ukrainian";
        post = new Pair("Здорове харчування", "Вирішення всіх видів захворювань, пов'язаних зі способом життя, та проблем зі здоров'ям, щоб залишатися активним, здоровим та натхненним протягом усього життя!");
        aMap.put(healthKey(city), post);
        post = new Pair("Догляд за красою", "Поради та процедури догляду за шкірою та волоссям як новий спосіб любити себе та залишатися новим у сучасному мінливому кліматі!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Час для фітнесу", "Усі види фітнес-режимів, включаючи тренажерний зал, йогу, медитацію, спорт та фізичні вправи, щоб залишатися активним та бігати на всі 100 відсотків!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Місто смаків", "Смачні та спокусливі страви та десерти, включаючи всілякі делікатеси з усього світу, як для обману, так і просто для споглядання!");
        aMap.put(tasteKey(city), post);

        // Urdu
        city = "urdu";
        post = new Pair("صحت مند کھانا", "ہر طرح کی طرز زندگی کی بیماریوں اور صحت کے حالات کو حل کیا گیا ہے، تاکہ فعال، صحت مند اور متاثر رہیں!");
        aMap.put(healthKey(city), post);
        post = new Pair("بیوٹی کیئر", "جلد اور بالوں کی دیکھ بھال کے مشورے اور معمولات خود سے پیار کرنے اور آج کی بدلتی ہوئی آب و ہوا میں نئے سرے سے رہنے کے ایک نئے طریقے کے طور پر!");
        aMap.put(beautyKey(city), post);
        post = new Pair("فٹنس ٹائم", "آپ کے 100 فیصد متحرک رہنے اور چلانے کے لیے جم، یوگا، مراقبہ، کھیل اور جسمانی سرگرمیاں سمیت تمام قسم کی فٹنس رجیم!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("ٹسٹ ٹاؤن", "لذیذ اور دلکش پکوان اور میٹھے بشمول دنیا بھر کے تمام پکوان دھوکہ دہی کے دنوں کے لیے اور صرف دیکھنے کے لیے!");
        aMap.put(tasteKey(city), post);

        // Vietnamese
        city = "vietnamese";
        post = new Pair("Ăn uống lành mạnh", "Giải quyết mọi loại bệnh tật và tình trạng sức khỏe để luôn năng động, khỏe mạnh và tràn đầy cảm hứng!");
        aMap.put(healthKey(city), post);
        post = new Pair("Chăm sóc sắc đẹp", "Mẹo và thói quen chăm sóc da và tóc như một cách mới để yêu thương bản thân và duy trì sự mới mẻ trong bối cảnh khí hậu thay đổi hiện nay!");
        aMap.put(beautyKey(city), post);
        post = new Pair("Thời gian tập thể dục", "Mọi chế độ tập luyện bao gồm tập gym, yoga, thiền, thể thao và các hoạt động thể chất để luôn năng động và chạy hết công suất!");
        aMap.put(fitnessKey(city), post);
        post = new Pair("Thị trấn hương vị", "Các món ăn và món tráng miệng ngon và hấp dẫn bao gồm tất cả các món ngon từ khắp nơi trên thế giới cho những ngày ăn chơi và chỉ để ngắm nhìn!");
        // This is the last put of the build. Nothing can read these entries until the assignment
        // after it publishes the map through cityGuides.
        aMap.put(tasteKey(city), post);

        // The map is wrapped only after all 156 puts. Because cityGuides is final, it must be
        // assigned exactly once on every path through the static block, and Java rejects the class
        // otherwise.
        cityGuides = Collections.unmodifiableMap(aMap);
    }

    // Looks up the guide for a category key suffix and a language name; null if either is missing
    public static Pair findGuide(String category, String language) {
        // Both arguments are checked before any string work. language.toLowerCase() would throw
        // NullPointerException on null, and a null category would otherwise be joined as the text
        // "null", giving a key that matches nothing.
        if (language == null || category == null) {
            return null;
        }

        return cityGuides.get(language.toLowerCase() + "_" + category);
    }

    /**
     * The key helpers are called only from the static block. Each must join its parts with the
     * same "_" separator that findGuide uses; otherwise no lookup would ever produce the stored
     * keys.
     */
    private static String healthKey(String language) {
        return language + "_" + healthSuffix;
    }

    /**
     * Reads beautySuffix at the moment it is called, so the stored key holds whatever value that
     * field had when the static block ran.
     */
    private static String beautyKey(String language) {
        return language + "_" + beautySuffix;
    }

    /**
     * Example: fitnessKey("thai") returns "thai_" followed by fitnessSuffix, which is the string
     * findGuide(fitnessSuffix, "Thai") rebuilds after lowercasing.
     */
    private static String fitnessKey(String language) {
        return language + "_" + fitnessSuffix;
    }

    /**
     * Every language's taste entry goes through this helper. Its input is not lowercased here, so
     * passing a name with capitals would store a key that findGuide can never produce.
     */
    private static String tasteKey(String language) {
        return language + "_" + tasteSuffix;
    }

}
