/*
 * Holds one honor or medal parsed from a JSON object, along with two display strings derived at
 * parse time: an award-time label and an award title. The title depends on the type field. Types 1
 * and 2 put the period, written in Chinese numerals, before the name, and type 3 uses the medal
 * name alone. toChineseNumber and digitToChinese do the numeral conversion for periods from 0 to
 * 999.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

public class ProfileHonorModel
{
    /**
     * Still image address read from the url key; the dialog shows it when no animation is used.
     */
    public String pic_url;
    
    /**
     * Animated image address read from the gifUrlOther key.
     */
    public String gifUrl;

    /**
     * Colour tier read from colorLevel; the dialog animates only levels 4 and 5.
     */
    public int colorLevel;
     
    /**
     * Award time after a Chinese label meaning time obtained, built in fromJson.
     */
    public String awardTimeText;
    
    /**
     * Display title derived from type, period, name and medalName.
     */
    public String awardText;
    
    /**
     * Activity name; the dialog hides its source line when this is empty.
     */
    public String activityName;

    private int period;           // 第几期（1：第一期 0：无）

    private String awardTime;     //时间

    private int type;             //类型（1、2 带期数前缀，3 使用勋章名）

    private String name;

    private String medalName;
    

    /**
     * Returns null for null input. Otherwise it copies each key into a new model, narrowing
     * numeric values to int with a cast.
     */
    public static ProfileHonorModel fromJson(JsonObject rawData, int type)
    {
        if (rawData == null)
        {
            return null;
        }

        ProfileHonorModel model = new ProfileHonorModel();

        model.id = (int) rawData.getNum("id");

        model.period = (int) rawData.getNum("period");

        model.type = (int) rawData.getNum("type");
        
        model.awardTime = rawData.getString("award_time");
        
        model.pic_url = rawData.getString("url");

        model.name = rawData.getString("name");
        
        model.activityName = rawData.getString("activity_name");
        
        model.medalName = rawData.getString("medalName");
        
        model.gifUrl = rawData.getString("gifUrlOther");
        
        model.colorLevel = (int) rawData.getNum("colorLevel");
        
        // Derived strings are built only after every raw value is read, since they depend on
        // awardTime, type, period, name and medalName.
        model.awardTimeText = "获得时间：" + model.awardTime;
       
        // Worked example: type 2 with period 3 gives the prefix 第三, so a name N becomes 第三N. Type
        // 1 with period 12 gives 十二N. Any type other than 1, 2 or 3 gets an empty prefix and just
        // the name.
        final String prefix = (model.type == 2 ? ("第" + toChineseNumber(model.period)) : ((model.type == 1 ? toChineseNumber(model.period) : "")));
        // Type 3 ignores both prefix and name and shows medalName as is.
        if (model.type == 3)
        {
            model.awardText = model.medalName;
        }
        else
        {
            model.awardText = prefix+model.name;
        }

        return model;
    }

    /**
     * Computes the same two display strings as fromJson on an existing model, using an if/else
     * chain instead of the nested conditional.
     */
    private static void buildDisplayText(ProfileHonorModel model)
    {
        model.awardTimeText = "获得时间：" + model.awardTime;
        String prefix = "";
        if (model.type == 2)
        {
            prefix = "第" + toChineseNumber(model.period);
        }
        else if (model.type == 1)
        {
            prefix = toChineseNumber(model.period);
        }
        if (model.type == 3)
        {
            model.awardText = model.medalName;
        }
        else
        {
            model.awardText = prefix + model.name;
        }
    }

    /**
     * Read from the id key in fromJson.
     */
    private int id;

    private int rank;

    private int subRank;

    /**
     * Writes an int from 0 to 999 in Chinese numerals; values above 999 come back as plain digits.
     * Zero gives an empty string, because digitToChinese maps the digit 0 to empty.
     */
    private static String toChineseNumber(int srcNumber)
    {
        String result = String.valueOf("");
        String temp = String.valueOf(srcNumber);
        // For example, 1000 is returned as the digits 1000.
        if (srcNumber > 999 || (temp.length() > 1 && temp.startsWith("0")))
        {
            // 超出范围时直接返回阿拉伯数字
            return temp;
        }
        int len = temp.length();        // 读取位数
        char[] array = temp.toCharArray();
        if (len == 1)        // 个位数
        {
            result = digitToChinese(array[0]);
        }
        else
        {
            // Two digits: a teen drops the leading one, so 10 gives 十 and 15 gives 十五, while 20
            // gives 二十 and 47 gives 四十七.
            if (len == 2)    // 十位数
            {
                String temp0 = digitToChinese(array[0]);
                String temp1 = digitToChinese(array[1]);
                if (srcNumber < 20)
                {
                    if (temp1.equals(""))
                    {
                        // 10的文字处理
                        result = "十";
                    }
                    else
                    {
                        // 11到19的文字处理
                        result = "十" + temp1;
                    }
                }
                else
                {
                    if (temp1.equals(""))
                    {
                        // 整十的文字处理
                        result = temp0 + "十";
                    }
                    else
                    {
                        result = temp0 + "十" + temp1;
                    }
                }
            }
            else
            {
                // Three digits branch on which of the tens and units places are zero. 300 gives 三百
                // and 340 gives 三百四十. 305 gives 三百零五, where 零 fills the empty tens place, and 345
                // gives 三百四十五.
                if (len == 3)    // 百位数
                {
                    String temp0 = digitToChinese(array[0]);
                    String temp1 = digitToChinese(array[1]);
                    String temp2 = digitToChinese(array[2]);
                    if (temp1.equals("") && temp2.equals(""))
                    {
                        result = temp0 + "百";
                    }
                    else if (!temp1.equals("") && temp2.equals(""))
                    {
                        // 百位数带整十的文字处理
                        result = temp0 + "百" + temp1 + "十";
                    }
                    else if (temp1.equals("") && !temp2.equals(""))
                    {
                        // 百位数带个位的文字处理
                        result = temp0 + "百零" + temp2;
                    }
                    else
                    {
                        // 百位数比较完整的文字处理
                        result = temp0 + "百" + temp1 + "十" + temp2;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 数字转换为中文
     */
    private static String digitToChinese(char number)
    {
        String result = String.valueOf("");
        // Digits 1 to 9 map to their Chinese numeral. Zero and any other character map to the
        // empty string, which toChineseNumber tests to detect zero places.
        switch (number)
        {
            case '0':
                result = "";
                break;
            case '1':
                result = "一";
                break;
            case '2':
                result = "二";
                break;
            case '3':
                result = "三";
                break;
            case '4':
                result = "四";
                break;
            case '5':
                result = "五";
                break;
            case '6':
                result = "六";
                break;
            case '7':
                result = "七";
                break;
            case '8':
                result = "八";
                break;
            case '9':
                result = "九";
                break;
            default:
                result = "";
        }
        return result;
    }
}
