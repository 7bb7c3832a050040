/*
 * Holds a table, loaded once from a properties asset, that maps a character's uppercase hex code
 * to a parenthesised, comma-separated list of readings, and hands out one shared instance. The
 * holder class creates the instance when first touched, and getInstance creates a new one after
 * releaseInstance has dropped it, which reloads the asset. getPinyinArray is the lookup callers
 * use; it treats a missing key, the value "(none0)" or a value not wrapped in parentheses as
 * having no reading.
 */
package net.sourceforge.ixvivo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChineseToPinyinResource {
   private Properties properties;

   /**
    * Any load failure, including a missing asset that yields a null stream, is printed and
    * swallowed. This leaves an empty or partly filled table, so lookups return null instead of
    * throwing.
    */
   private ChineseToPinyinResource() {
      this.properties = null;
      try {
         this.properties = new Properties();
         InputStream in = ResourceHelper.openAsset("pinyindb/unicode_to_hanyu_pinyin.properties");
         if (in != null) {
            try {
               this.properties.load(in);
            } finally {
               in.close();
            }
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
      }
   }

    private void setProperties(Properties properties) {
      this.properties = properties;
   }

    private Properties getProperties() {
      return this.properties;
   }

    private void loadProperties() {
      try {
         this.properties = new Properties();
         this.properties.load(ResourceHelper.openAsset("pinyindb/unicode_to_hanyu_pinyin.properties"));
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
      }
   }

    private static class ChineseToPinyinResourceHolder {
      static  ChineseToPinyinResource instance = new ChineseToPinyinResource();

      private ChineseToPinyinResourceHolder() {
      }
   }

    /**
     * A null holder field, left by releaseInstance, is replaced by a freshly loaded instance.
     */
    static synchronized ChineseToPinyinResource getInstance() {
      if (ChineseToPinyinResourceHolder.instance == null)
         ChineseToPinyinResourceHolder.instance = new ChineseToPinyinResource();
      return ChineseToPinyinResourceHolder.instance;
   }

   public static void releaseInstance() {
      if (ChineseToPinyinResourceHolder.instance != null)
         ChineseToPinyinResourceHolder.instance = null;
   }

    private String getPinyinString(char ch) {
      String hexCode = Integer.toHexString(ch).toUpperCase();
      String pinyinValue = this.properties.getProperty(hexCode);
      return (pinyinValue != null)
              && (!pinyinValue.equals("(none0)")) && (pinyinValue.startsWith("("))
              && (pinyinValue.endsWith(")")) ? pinyinValue : null;
   }

    private static boolean isValidPinyin(String value) {
      return (value != null)
              && (!value.equals("(none0)")) && (value.startsWith("("))
              && (value.endsWith(")"));
   }

    final String[] getPinyinArray(char ch)
   {
       String[] pinyins = null;
       String result = null;
       // The hex code has no prefix or leading zeros, so U+4E00 gives the key "4E00".
       String hexCode = Integer.toHexString(ch).toUpperCase();
       result = this.properties.getProperty(hexCode);
       if ((result == null) || (result.equals("(none0)")) || (!result.startsWith("("))
               || (!result.endsWith(")"))) {
           result = null;
       }
       if (result != null) {
           // Drops the outer parentheses and splits on commas, so "(x,y)" yields {"x", "y"} and
           // "()" yields a single empty string.
           pinyins = result.substring(
                   result.indexOf("(") + 1, result.lastIndexOf(")"))
                   .split(",");
       }
       return pinyins;
   }

    private static class Field {
        private static final String openBracket = "(";
        private static final String closeBracket = ")";
        private static final String comma = ",";
    }
}
