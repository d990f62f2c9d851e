/*
 * Converts Arabic-script text into either a Cyrillic or a Latin spelling, chosen by the language
 * value from MyLanguage, and hands the result back or puts it on a TextView. The getSwithString
 * overloads and setTxtStr read that language and route to one of two parallel pipelines. Ar2KzSlf
 * feeds convertWordSlf and slfMap (Cyrillic), and Ar2KzLading feeds ConvertWordLading and
 * ladingMap (Latin). Each pipeline spaces out punctuation, shields a few words behind ASCII
 * placeholder tokens, converts the text word by word, then glues suffixes on and restores the
 * placeholders. The two character tables are filled once by init from the constructor and are only
 * read afterwards.
 */
package com.cn.evlerix;

import android.content.Context;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public class LanguageSwitchUtil {
    /**
     * Built eagerly when the class loads and returned by getInstance; the constructor is public,
     * so any other instance builds its own pair of tables.
     */
    public static LanguageSwitchUtil languageSwitchUtil = new LanguageSwitchUtil();
    /**
     * Maps one Arabic-script character to its Cyrillic output, filled by init and read only by
     * convertWordSlf.
     */
    private HashMap<String, String> slfMap = new HashMap<>();
    /**
     * Latin counterpart of slfMap with the same keys, filled by init and read only by
     * ConvertWordLading.
     */
    private HashMap<String, String> ladingMap = new HashMap<>();


    public LanguageSwitchUtil() {
        // Field initialisers run before the constructor body, so the maps exist when init fills
        // them; calling init again only overwrites the same entries.
        init();
    }

    public static LanguageSwitchUtil getInstance() {
        return languageSwitchUtil;
    }

    /**
     * 哈语
     * @param taget
     * @return
     */
    public String albToSlf(String taget) {
        return Ar2KzSlf(taget);
    }

    /**
     * 拉丁语
     * @param taget
     * @return
     */
    public String albToLading(String taget) {
        return Ar2KzLading(taget);
    }


    /**
     * 取得转换后的字符串
     *
     * @param target
     */
    public String getSwithString(String target) {

        // "lading" selects Latin and "slf" selects Cyrillic; any other value returns the text
        // unchanged, including null, while a null passed into either conversion throws
        // NullPointerException at the first replaceAll.
        if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            target = this.albToLading(target);
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            target = this.albToSlf(target);
        }

        return target;
    }

    /**
     * 取得转换后的字符串
     *
     * @param context
     * @param stringID
     */
    public String getSwithString(Context context, int stringID) {

        // Resources.getString throws Resources.NotFoundException for an unknown id.
        String target = context.getResources().getString(stringID);
        return getSwithString(target);
    }

    /**
     * The Chinese string zhID when the language is "china"; otherwise the Arabic-script string
     * arID, converted for the chosen script.
     */
    public String getSwithString(Context context, int zhID, int arID) {
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            return context.getResources().getString(zhID);
        }
        return getSwithString(context, arID);
    }

    /**
     * 将字符转换后设置给textView
     *
     * @param txtView
     * @param target
     */
    public void setTxtStr(TextView txtView, String target) {

        // Same language branching as getSwithString(String); the two must be kept in step or a
        // TextView and a returned string would disagree.
        if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            target = this.albToLading(target);
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            target = this.albToSlf(target);
        }

        txtView.setText(target);
    }


    private String PunctuationAddSpaceSlf(String str, String punctuation) {
        // Dropping the space after each punctuation run first and then adding one back leaves
        // exactly one space either way: "a. b" becomes "a.b" and then "a. b", and "a.b" also
        // becomes "a. b", so a split on spaces separates the sentences.
        str = str.replaceAll("(" + punctuation + "+) ", "$1");
        str = str.replaceAll("(" + punctuation + "+)", "$1 ");
        return str;
    }

    /**
     * 将单个阿语单词转换成kz语
     * @param word
     * @return
     */
    private String convertWordSlf(String word) {

        // When a word starts with ء and its third character is one of four vowels, the first two
        // characters swap so that ء sits right before that vowel; for ء + X + ا the word becomes X
        // + ء + ا, which the replaceFirst("ءا", ...) below then merges into one letter.
        if ((word.length() >= 3 && word.substring(0, 1).equals("ء")) &&
                (word.substring(2, 3).equals("ا") ||
                        (word.length() >= 3 && word.substring(2, 3).equals("ى")) ||
                        (word.length() >= 3 && word.substring(2, 3).equals("و")) ||
                        (word.length() >= 3 && word.substring(2, 3).equals("ۇ"))
                )
                ) {
            word = word.replaceFirst(word.substring(0, 2), word.substring(1, 2) + word.substring(0, 1));
        }

        // The per-character loop sees only one character at a time, so these multi-character
        // sequences are rewritten before it runs.
        word = word.replaceAll("يۋ", "ю");
        word = word.replaceAll("شش", "щ");
        word = word.replaceAll("يا", "я");
        word = word.replaceAll("يەۆ", "ев");

        // replaceFirst handles only the first occurrence in the word; a later ء before a vowel
        // goes through the per-character table instead.
        word = word.replaceFirst("ءى", "і");//شاكىرتلەردەي
        word = word.replaceFirst("ءا", "ә");
        word = word.replaceFirst("ءو", "ө");
        word = word.replaceFirst("ءۇ", "ү");


        String kzWord = "";
        //逐字转换
        String[] arr = word.split("");
        for (int i = 0; i < arr.length; i++) {
            Set<String> keySet = slfMap.keySet();
            boolean isContain = false;
            for (String key : keySet) {
                if (key.equals(arr[i])) {
                    isContain = true;
                    kzWord += slfMap.get(key);
                }
            }
            if (!isContain) {
                kzWord += arr[i];
            }
        }


        kzWord = kzWord.replaceFirst("жаи","жәи");
        kzWord = kzWord.replaceFirst("шаш","шәш");

        //如果阿语字符转音后没有特殊词汇（找不到　x,q,ğ,bek,ev,bey）时候
        // 音译可能在首字母位置上所带元音丢失时  采用下面方法补充元音

        if (kzWord.indexOf("х") == -1 &&
                kzWord.indexOf("қ") == -1 &&
                kzWord.indexOf("ғ") == -1 &&
                (kzWord.length() < 3 || !(kzWord.substring(kzWord.length() - 3, kzWord.length()).equals("бек"))) &&
                (kzWord.length() < 2 || !(kzWord.substring(kzWord.length() - 2, kzWord.length()).equals("ев"))) &&
                (kzWord.length() < 3 || !(kzWord.substring(0, 3).equals("бей"))) &&
                //含有前元音或 г/к
                (kzWord.indexOf("е") != -1 ||
                        kzWord.indexOf("і") != -1 ||
                        kzWord.indexOf("ә") != -1 ||
                        kzWord.indexOf("ө") != -1 ||
                        kzWord.indexOf("ү") != -1 ||
                        kzWord.indexOf("г") != -1 ||
                        kzWord.indexOf("к") != -1
                )
                ) {
            // The harmony pass fronts only the first а, ы, о and ұ in the word. For example, "кал"
            // has к and none of х, қ or ғ, so it becomes "кәл", while "қал" is left as it is
            // because of қ.
            kzWord = kzWord.replaceFirst("а", "ә");
            kzWord = kzWord.replaceFirst("ы", "і");
            kzWord = kzWord.replaceFirst("о", "ө");
            kzWord = kzWord.replaceFirst("ұ", "ү");
        }

        // Only the first vowel + и pair of each kind turns и into й.
        kzWord = kzWord.replaceFirst("аи","ай");
        kzWord = kzWord.replaceFirst("ои","ой");
        kzWord = kzWord.replaceFirst("әи","әй");
        kzWord = kzWord.replaceFirst("өи","өй");
        kzWord = kzWord.replaceFirst("үи","үй");
        kzWord = kzWord.replaceFirst("ұи","ұй");
        // 去掉剩余的第一个 ء
        return kzWord.replaceFirst("ء", "");
    }


    /**
     * 阿拉伯语to哈语
     * @param arText
     * @return
     */
    private String Ar2KzSlf(String arText) {

        //处理所有标点符号
        String text = this.PunctuationAddSpaceSlf(arText, "\\n");
        // Newlines are handled first and then the Arabic and Latin marks, each in the same way;
        // the marks stay attached to the word before them and are mapped to ASCII forms per
        // character later.
        text = this.PunctuationAddSpaceSlf(text, "\\.");
        text = this.PunctuationAddSpaceSlf(text, "،");
        text = this.PunctuationAddSpaceSlf(text, "؟");
        text = this.PunctuationAddSpaceSlf(text, "!");
        text = this.PunctuationAddSpaceSlf(text, "؛");

        //　处理　－　双引号等特殊字符
        text = text.replaceAll("-", " - ");
        // The hyphen and guillemets become separate tokens, so they pass the word converter on
        // their own.
        text = text.replaceAll("«", " « ");
        text = text.replaceAll("»", " » ");

        //用占位符保护 men/ben/pen 词，避免逐字转换
        text = text.replaceAll(" مەن ", " 000MEN00 ");
        // The placeholders are made only of ASCII digits and letters, none of which are map keys,
        // so they come out of the word converter unchanged and can be found again after joining.
        text = text.replaceFirst(" بەن ", " 000BEN00 ");
        text = text.replaceFirst(" پەن ", " 000PEN00 ");

        //　管 ker
        text = text.replaceAll(" كەر", " 000KER00 ");
        // After word-initial occurrences have been shielded, every other occurrence is cut out as
        // its own placeholder token, and so is the ger sequence below.
        text = text.replaceAll("كەر", " 000KERNOSPACE00 ");
        text = text.replaceAll("گەر", " 000GER00 ");

        // Word-initial ker is put back in Arabic script, so it is converted with the rest of its
        // word.
        text = text.replaceAll(" 000KER00 "," كەر");

        //////////////////////////////////////////////
        //  去掉所有的空格 生成数组；
        //////////////////////////////////////////////
        String[] arr = text.split(" +");
        // Words are joined with single spaces, so the " 000X00 " restore patterns below match
        // placeholders that stand between two words.
        String kzText = "";

        for (int i = 0; i < arr.length; i++) {

            if (i != arr.length - 1) {
                kzText += this.convertWordSlf(arr[i]) + " ";
            } else {
                kzText += this.convertWordSlf(arr[i]);
            }
        }

        //　后缀连到前一个词
        kzText = kzText.replaceFirst(" мен", "мен");
        // Only the first space before each of these syllables is removed. This runs before the
        // placeholders are restored, so the shielded standalone words keep their spaces.
        kzText = kzText.replaceFirst(" бен", "бен");
        kzText = kzText.replaceFirst(" пен", "пен");

        // -- ei 要放在这里
        kzText = kzText.replaceFirst("еи", "ей");

        //　还原占位词
        kzText = kzText.replaceAll(" 000MEN00 ", " мен ");
        // Shielded standalone words come back already spelled in Cyrillic, since they skipped
        // conversion.
        kzText = kzText.replaceAll(" 000BEN00 ", " бен ");
        kzText = kzText.replaceAll(" 000PEN00 ", " пен ");

        // 管
        kzText = kzText.replaceAll(" 000KERNOSPACE00 ", "кер");
        // Removing the surrounding spaces joins the ker and ger syllables onto their neighbouring
        // words again.
        kzText = kzText.replaceAll(" 000GER00 ", "гер");

        return kzText;
    }

    private String PunctuationAddSpaceLading(String orgString, String punctuation) {
        // Same single-space normalisation as PunctuationAddSpaceSlf, for example "a.b" becomes "a.
        // b".
        String str = orgString.replaceAll("(" + punctuation + "+) ", "$1");
        str = str.replaceAll("(" + punctuation + "+)", "$1 ");
        return str;
    }

    /**
     * 将单个阿语单词转换成拉丁语
     * @param word
     * @return
     */
    private String ConvertWordLading(String word) {

        // Same ء/vowel swap as in convertWordSlf, so that the hamza + vowel pairs below can merge
        // into one Latin letter.
        if ((word.length() >= 3 && word.substring(0, 1).equals("ء")) &&
                (word.substring(2, 3).equals("ا") ||
                        (word.length() >= 3 && word.substring(2, 3).equals("ى")) ||
                        (word.length() >= 3 && word.substring(2, 3).equals("و")) ||
                        (word.length() >= 3 && word.substring(2, 3).equals("ۇ"))
                )
                ) {
            word = word.replaceFirst(word.substring(0, 2), word.substring(1, 2) + word.substring(0, 1));
        }

        word = word.replaceFirst("ءى", "i");
        word = word.replaceFirst("ءا", "ä");
        word = word.replaceFirst("ءو", "ö");
        word = word.replaceFirst("ءۇ", "ü");


        String kzWord = "";
        //逐字转换
        String[] arr = word.split("");
        // Characters with no key in ladingMap, including placeholder letters and digits, are
        // copied unchanged.
        for (int i = 0; i < arr.length; i++) {
            Set<String> keySet = ladingMap.keySet();
            boolean isContain = false;
            for (String key : keySet) {
                if (key.equals(arr[i])) {
                    isContain = true;
                    kzWord += ladingMap.get(key);
                }
            }
            if (!isContain) {
                kzWord += arr[i];
            }
        }

        // Only the first occurrence of each pattern in the word is changed.
        kzWord = kzWord.replaceFirst("jay", "jäy");
        kzWord = kzWord.replaceFirst("şaş", "şäş");

        //如果阿语字符转音后没有特殊词汇（找不到　x,q,ğ,bek,ev,bey）时候
        // 音译可能在首字母位置上所带元音丢失时  采用下面方法补充元音

        if (kzWord.indexOf("x") == -1 &&
                kzWord.indexOf("q") == -1 &&
                kzWord.indexOf("ğ") == -1 &&
                (kzWord.length() < 3 || !(kzWord.substring(kzWord.length() - 3, kzWord.length()).equals("bek"))) &&
                (kzWord.length() < 2 || !(kzWord.substring(kzWord.length() - 2, kzWord.length()).equals("ev"))) &&
                (kzWord.length() < 3 || !(kzWord.substring(0, 3).equals("bey"))) &&
                //含有前元音或 g/k
                (kzWord.indexOf("e") != -1 ||
                        kzWord.indexOf("i") != -1 ||
                        kzWord.indexOf("ä") != -1 ||
                        kzWord.indexOf("ö") != -1 ||
                        kzWord.indexOf("ü") != -1 ||
                        kzWord.indexOf("g") != -1 ||
                        kzWord.indexOf("k") != -1
                )
                ) {
            // Latin form of the harmony pass: for "kal", which has k and no x, q or ğ, the first a
            // becomes ä and gives "käl".
            kzWord = kzWord.replaceFirst("a", "ä");
            kzWord = kzWord.replaceFirst("ı", "i");
            kzWord = kzWord.replaceFirst("o", "ö");
            kzWord = kzWord.replaceFirst("u", "ü");
        }
        // 去掉剩余的第一个 ء
        return kzWord.replaceFirst("ء", "");
    }

    /**
     * 阿拉伯语to拉丁语
     * @param arText
     * @return
     */
    private String Ar2KzLading(String arText) {

        //处理所有标点符号
        String text = this.PunctuationAddSpaceLading(arText, "\\n");
        // Runs the same punctuation sequence as Ar2KzSlf, so both scripts split the text at the
        // same places.
        text = this.PunctuationAddSpaceLading(text, "\\.");
        text = this.PunctuationAddSpaceLading(text, "،");
        text = this.PunctuationAddSpaceLading(text, "؟");
        text = this.PunctuationAddSpaceLading(text, "!");
        text = this.PunctuationAddSpaceLading(text, "؛");
        //　处理　－　双引号等特殊字符
        text = text.replaceAll("-", " - ");
        text = text.replaceAll("«", " « ");
        text = text.replaceAll("»", " » ");

        //用占位符保护 men/ben/pen 词，避免逐字转换
        text = text.replaceAll(" مەن ", " 000MEN00 ");
        // Unlike the Cyrillic pipeline, all three words are shielded at every occurrence here.
        text = text.replaceAll(" بەن ", " 000BEN00 ");
        text = text.replaceAll(" پەن ", " 000PEN00 ");

        //　管 ker
        text = text.replaceAll(" كەر", " 000KER00 ");
        // Inner ker and ger are cut out as tokens and are joined back after conversion, as in
        // Ar2KzSlf.
        text = text.replaceAll("كەر", " 000KERNOSPACE00 ");
        text = text.replaceAll("گەر", " 000GER00 ");

        // Restoring word-initial ker lets it be converted with its word.
        text = text.replaceAll(" 000KER00 "," كەر");
        ///////////////////////////////////////////////////////////
        //去掉所有的空格 生成数组；
        ///////////////////////////////////////////////////////////
        String[] arr = text.split(" +");
        // Joined with single spaces so that the restore patterns can find placeholders between
        // words.
        String kzText = "";

        for (int i = 0; i < arr.length; i++) {

            if (i != arr.length - 1) {
                kzText += this.ConvertWordLading(arr[i]) + " ";
            } else {
                kzText += this.ConvertWordLading(arr[i]);
            }
        }

        //　后缀连到前一个词
        kzText = kzText.replaceFirst(" men", "men");
        // Only the first space before each syllable is dropped, and this happens before the
        // placeholders are restored.
        kzText = kzText.replaceFirst(" ben", "ben");
        kzText = kzText.replaceFirst(" pen", "pen");
        kzText = kzText.replaceFirst("ey", "ey");

        // The shielded words come back already in Latin letters.
        kzText = kzText.replaceAll(" 000MEN00 ", " men ");
        kzText = kzText.replaceAll(" 000BEN00 ", " ben ");
        kzText = kzText.replaceAll(" 000PEN00 ", " pen ");

        // Removing the spaces glues the syllables to their neighbouring words.
        kzText = kzText.replaceAll(" 000KERNOSPACE00 ", "ker");
        kzText = kzText.replaceAll(" 000GER00 ", "ger");

        return kzText;
    }


    /**
     * 初始化主要字符表
     */
    public void init(){
        //slfMap
        slfMap.put("ا", "а");
        slfMap.put("ءا", "ә");
        slfMap.put("ب", "б");
        slfMap.put("ۆ", "в");
        slfMap.put("گ", "г");
        slfMap.put("ع", "ғ");
        slfMap.put("د", "д");
        slfMap.put("ە", "е");
        slfMap.put("ج", "ж");
        slfMap.put("ز", "з");
        slfMap.put("ي", "и");
        slfMap.put("ي", "й");
        slfMap.put("ك", "к");
        slfMap.put("ق", "қ");
        slfMap.put("ل", "л");
        slfMap.put("م", "м");
        slfMap.put("ن", "н");
        slfMap.put("ڭ", "ң");
        slfMap.put("و", "о");
        slfMap.put("ءو", "ө");
        slfMap.put("پ", "п");
        slfMap.put("ر", "р");
        slfMap.put("س", "с");
        slfMap.put("ت", "т");
        slfMap.put("ۋ", "у");
        slfMap.put("ۇ", "ұ");
        slfMap.put("ءۇ", "ү");
        slfMap.put("ف", "ф");
        slfMap.put("ح", "х");
        slfMap.put("ھ", "һ");
        slfMap.put("چ", "ч");
        slfMap.put("ش", "ш");
        slfMap.put("ى", "ы");

        // These entries map the Arabic question mark, comma and semicolon left by the punctuation
        // step to their output forms.
        slfMap.put("؟", "?");
        slfMap.put("،", ",");
        slfMap.put("؛", "；");


        // ladingMap uses the same keys as slfMap, so the two pipelines treat the same characters
        // as known.
        ladingMap.put("ا", "a");
        ladingMap.put("ءا", "ä");
        ladingMap.put("ب", "b");
        ladingMap.put("ۆ", "v");
        ladingMap.put("گ", "g");
        ladingMap.put("ع", "ğ");
        ladingMap.put("د", "d");
        ladingMap.put("ە", "e");
        ladingMap.put("ج", "j");
        ladingMap.put("ز", "z");
        ladingMap.put("ي", "y");
        ladingMap.put("ي", "y");
        ladingMap.put("ك", "k");
        ladingMap.put("ق", "q");
        ladingMap.put("ل", "l");
        ladingMap.put("م", "m");
        ladingMap.put("ن", "n");
        ladingMap.put("ڭ", "ñ");
        ladingMap.put("و", "o");
        ladingMap.put("ءو", "ö");
        ladingMap.put("پ", "p");
        ladingMap.put("ر", "r");
        ladingMap.put("س", "s");
        ladingMap.put("ت", "t");
        ladingMap.put("ۋ", "w");
        ladingMap.put("ۇ", "u");
        ladingMap.put("ءۇ", "ü");
        ladingMap.put("ف", "f");
        ladingMap.put("ح", "x");
        ladingMap.put("ھ", "h");
        ladingMap.put("چ", "ç");
        ladingMap.put("ش", "ş");
        ladingMap.put("ى", "ı");

        ladingMap.put("؟", "?");
        ladingMap.put("،", ",");
        ladingMap.put("؛", "；");
    }



}
