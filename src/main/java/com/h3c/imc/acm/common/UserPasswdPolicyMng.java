/*
 * Holds one password policy: length bounds, required character classes, a reuse limit and an
 * expiry day count. Callers fill it through setters, then check candidates with isValidPassword or
 * build policy text for display. isValidPassword splits the semicolon-separated history and runs
 * the checks in a fixed order, returning the first failing code or RTN_SUCCESS. Every check
 * returns true when its own flag is off, so only enabled rules can fail. The three description
 * methods read the same flags and take their wording from the shared messages bundle.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.StringManager;

import java.util.ArrayList;
import java.util.Locale;

public class UserPasswdPolicyMng{
    /**
     * 获取hint
     */
    private static StringManager messages = StringManager.getManager("com.h3c.imc.acm");

    // 返回值
    public static final int RTN_MAX_LENGTH_TOO_LONG_ERROR= 1116;               //最长密长度有错
    public static final int RTN_PASSWORD_IS_NULL        = 1117;               //密码不能为空
    public static final int RTN_PASSWORD_LENGTH_IS_ERROR = 1118;             //密码长度设置不正确
    public static final int RTN_PASSWORD_MUST_UPPER     = 1119;               //密码必需包含大写字母
    public static final int RTN_PASSWORD_MUST_LOWER     = 1120;               //密码必需包含小写字母
    public static final int RTN_PASSWORD_MUST_NUMBER    = 1121;               //密码必需包含数字
    public static final int RTN_PASSWORD_MUST_OTHER     = 1122;               //密码必需包含其他字符
    public static final int RTN_PASSWORD_MUST_NOT_REPEAT = 1123;
    public static final int RTN_PASSWORD_LENGTH_IS_SHORT = 1124;
    public static final int RTN_PASSWORD_LENGTH_IS_LONG = 1125;
    public static final int RTN_SUCCESS                 = 0;

    private static String historySeparator = ";";  // keep history: split it by semicolon
    public static final int MAXPASSWORDHISTORYLEN = 10;  // default history len.
    private static int historyLimit = 11;
    private static int maxPasswordLength=32;

    /**
     * With these defaults every rule is off, so a new instance accepts any non-empty password.
     * lengthMin and lengthMax apply only while lenLimitEnable is true. invalidDays is only
     * reported by getDescriptions and plays no part in the checks.
     */
    private boolean lenLimitEnable=false;     /*valid length limit*/
    private boolean timeLimitEnable=false;    /*time to force user to change password*/
    private int invalidDays=360;
    private boolean repeatLimitEnable=false;  /*limit recently used password from reuse */
    /**
     * Number of newest history entries compared against the candidate.
     */
    private int timesRepeat=3;
    private int lengthMax=32;
    private int lengthMin=1;

    private boolean containLowcase=false;     /*contain lowcase letter*/
    private boolean containUpcase=false;      /*contain uppercase letter*/
    private boolean containNumber=false;      /*contain number*/
    private boolean containOthers=false;      /*contain a character that is neither a letter nor a digit*/

    private static ArrayList<String> parseHistory(String passwordHistoryList) {
        ArrayList<String> hisListArrayList = new ArrayList<String>();

        if (passwordHistoryList == null || passwordHistoryList.trim().equals("")) {
            /*it is an empty list*/
        } else {
            String[] records = passwordHistoryList.split(UserPasswdPolicyMng.historySeparator);
            for (String rd : records) {
                hisListArrayList.add(rd.trim());
            }
        }
        return hisListArrayList;
    }
    /**
     * check min length
     * @param inputPassword
     * @return
     */
    private boolean checkMinLength(String inputPassword) {
        // With length limits off, any length passes, including lengths beyond lengthMax.
        if(!this.lenLimitEnable) {
            return true;
        }
        // The bound is inclusive and counts UTF-16 chars. With lengthMin 8, an 8-char password
        // passes and a 7-char one fails.
        if(this.lengthMin <= inputPassword.length()) {
            return true; /*valid min range*/
        }
        return false;
    }

    /**
     * check max length
     * @return
     */
    private boolean checkMaxLength(String inputPassword) {
        if(!this.lenLimitEnable) {
            return true;
        }
        // Inclusive as well. With lengthMax 16, a 16-char password passes and a 17-char one fails.
        if(this.lengthMax >= inputPassword.length()) {
            return true; /*valid max range*/
        }
        return false;
    }

    /**
     * check up case
     * @param inputPassword
     * @return
     */
    private boolean hasUpperCase(String inputPassword) {
        if (!this.containUpcase) {
            return true;
        }
        // Only ASCII A to Z count, so an accented capital such as 'Ä' does not satisfy the rule.
        for(int i=0;i<inputPassword.length();i++) {
            if(inputPassword.charAt(i)>='A' && inputPassword.charAt(i)<='Z') {
                return true;
            }
        }
        return false;
    }

    /**
     * check low case
     * @param inputPassword
     * @return
     */
    private boolean hasLowerCase(String inputPassword) {
        if (!this.containLowcase) {
            return true;
        }
        for(int i=0;i<inputPassword.length();i++) {
            if(inputPassword.charAt(i)>='a' && inputPassword.charAt(i)<='z') {
                return true;
            }
        }
        return false;
    }

    private boolean hasDigit(String inputPassword) {
        if (!this.containNumber) {
            return true;
        }

        // Only ASCII 0 to 9 count as digits.
        for(int i=0;i<inputPassword.length();i++) {
            if(inputPassword.charAt(i)>='0' && inputPassword.charAt(i)<='9') {
                return true;
            }
        }
        return false;
    }

    private boolean hasOtherChar(String inputPassword) {
        if (!this.containOthers) {
            return true;
        }
        for(int i=0;i<inputPassword.length();i++) {
            // A char counts as "other" when it is neither an ASCII letter nor an ASCII digit.
            // Spaces, punctuation and non-ASCII letters all qualify, so "abcé" passes because of
            // 'é'.
            if (!((inputPassword.charAt(i) >= '0' && inputPassword.charAt(i) <= '9') ||
                    (inputPassword.charAt(i) >= 'A' && inputPassword.charAt(i) <= 'Z') ||
                    (inputPassword.charAt(i) >= 'a' && inputPassword.charAt(i) <= 'z'))) {
                return true;
            }
        }
        return false;
    }

    /**
     * check is not password in the last n history of password
     * @param passwordHistoryList
     * @param inputPassword
     * @return
     */
    private boolean isNotRecentPassword(ArrayList<String> passwordHistoryList,String inputPassword) {
        if (!this.repeatLimitEnable) {
            return true;
        }

        // History entries are compared with the encrypted form of the candidate, never the plain
        // text. A match needs a stored entry to equal exactly what encryptData returns for this
        // input.
        String encryptedPassword = FuncUtil.encryptData(inputPassword);
        int idx = 0;

        // if configured timesRepeat is greater than password history length, it only checks the actual history length.
        int num = Math.min(this.timesRepeat, passwordHistoryList.size());

        // running the history backward from the latest
        for(idx=passwordHistoryList.size()-1; idx >= 0 && num > 0; idx--, num--) {
            if(encryptedPassword.equals(passwordHistoryList.get(idx))) {
                return false;
            }
        }
        return true;
    }

    // check whether character class rule is set
    private boolean hasCharClassRule() {
        // Decides whether the description methods emit a character-class section at all. In
        // getNewDescriptions it also guards the separator trimming, which would otherwise cut into
        // earlier text.
        if (this.containLowcase ||
            this.containUpcase ||
            this.containNumber ||
            this.containOthers) {
            return true;
        }
        return false;
    }

    /**
     * Builds display text with "<br>" line breaks after a constraints header. Unlike
     * getDescriptions, it leaves out invalidDays.
     */
    public String getClientDescriptions() {
        StringBuilder prompt = new StringBuilder();
        prompt.append(messages.getString("PasswordValidator.Password.Constraints"));

        if (this.lenLimitEnable) {
            prompt.append(messages.getString("PasswordValidator.Password.Min.Len"));
            prompt.append(": " + this.lengthMin + messages.getString("PasswordValidator.Password.Bytes") + "<br>");

            prompt.append(messages.getString("PasswordValidator.Password.Max.Len"));
            prompt.append(": " + this.lengthMax + messages.getString("PasswordValidator.Password.Bytes") + "<br>");
        } else {
            // With length limits off, the text shows a fixed 32 rather than lengthMax.
            prompt.append(messages.getString("PasswordValidator.Password.Max.Len"));
            prompt.append(": 32" + messages.getString("PasswordValidator.Password.Bytes") + "<br>");
        }

        if (hasCharClassRule()) {
            if (this.containLowcase) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Lowcase") + "<br>");
            }
            if (this.containUpcase) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Upcase") + "<br>");
            }
            if (this.containNumber) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Number") + "<br>");
            }
            if (this.containOthers) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Other") + "<br>");
            }
        }
        if (this.repeatLimitEnable) {
            prompt.append(messages.getString("PasswordValidator.Password.Repeat.Time"));
            prompt.append(": " + this.timesRepeat + messages.getString("PasswordValidator.Password.Times") + "<br>");
        }

        return prompt.toString();
    }

    /**
     * Builds a semicolon-terminated list with no header. Only this method includes invalidDays,
     * and it returns "" when every rule is off.
     */
    public String getDescriptions() {
        StringBuilder prompt = new StringBuilder();

        if (this.lenLimitEnable) {
            prompt.append(messages.getString("PasswordValidator.Password.Min.Len"));
            prompt.append(": " + this.lengthMin + ";");

            prompt.append(messages.getString("PasswordValidator.Password.Max.Len"));
            prompt.append(": " + this.lengthMax + ";");
        }
        if (hasCharClassRule()) {
            if (this.containLowcase) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Lowcase") + ";");
            }
            if (this.containUpcase) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Upcase") + ";");
            }
            if (this.containNumber) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Number") + ";");
            }
            if (this.containOthers) {
                prompt.append(messages.getString("PasswordValidator.Password.Contain.Other") + ";");
            }
        }
        if (this.repeatLimitEnable) {
            prompt.append(messages.getString("PasswordValidator.Password.Repeat.Time"));
            prompt.append(": " + this.timesRepeat + ";");
        }
        if (this.timeLimitEnable) {
            prompt.append(messages.getString("PasswordValidator.Password.Invalid.Days"));
            prompt.append(": " + this.invalidDays + ";");
        }

        return prompt.toString();
    }
    
    /**
     * Builds one sentence from message templates. Each part ends with the Semicolon text, and the
     * final Semicolon is replaced by the Period text.
     */
    public String getNewDescriptions() {
    	StringBuilder prompt = new StringBuilder();
    	String space="";
    	boolean isEngLan=false;
    	// The language comes from the JVM default locale, not from any per-user setting. Only "en"
    	// adds a space after separators and needs the extra deletions further down.
    	String language=Locale.getDefault().getLanguage();
    	if("en".equals(language)){
    	 isEngLan=true;
    	 space = " ";
    	}

        if (this.lenLimitEnable) {
        	prompt.append(messages.getString("PasswordValidator.Password.Message.0",new Object[] { this.lengthMin, this.lengthMax }));
        	prompt.append(messages.getString("PasswordValidator.Password.Message.Semicolon")+space);
        }
        if (hasCharClassRule()) {
        	prompt.append(messages.getString("PasswordValidator.Password.Message.1")+space);
            if (this.containLowcase) {
            	prompt.append( messages.getString("PasswordValidator.Password.Message.Lowcase"));
            	prompt.append(messages.getString("PasswordValidator.Password.Message.Separator")+space);
            }
            if (this.containUpcase) {
            	prompt.append(  messages.getString("PasswordValidator.Password.Message.Upcase"));
            	prompt.append( messages.getString("PasswordValidator.Password.Message.Separator")+space);
            }
            if (this.containNumber) {
            	prompt.append(  messages.getString("PasswordValidator.Password.Message.Number"));
            	prompt.append( messages.getString("PasswordValidator.Password.Message.Separator")+space); 
            	}
            if (this.containOthers) {
            	 if (this.containLowcase ||  this.containUpcase || this.containNumber  ) {
            		 
            		 if(isEngLan){
            			 // The trims assume the Separator text is one char, plus its trailing
            			 // space in English. This removes the separator after the previous class
            			 // so the list reads "a, b and c" rather than "a, b, and c".
            			 prompt.deleteCharAt(prompt.length() - 1) ;
            		 }
            		 prompt.deleteCharAt(prompt.length() - 1) ;
                   	 prompt.append(space+messages.getString("PasswordValidator.Password.Message.And")+space);
                 }
                 prompt.append(messages.getString("PasswordValidator.Password.Message.Other"));
                 prompt.append(messages.getString("PasswordValidator.Password.Message.Separator")+space); 
            }
            if (isEngLan) {
       	    	 // Drops the separator and, in English, the space after the last listed class,
       	    	 // then closes the class part with the Semicolon text.
       	    	 prompt.deleteCharAt(prompt.length() - 1) ;
       	     }
             prompt.deleteCharAt(prompt.length() - 1) ;
             prompt.append( messages.getString("PasswordValidator.Password.Message.Semicolon")+space);
        }
        if (this.repeatLimitEnable) {
        	 prompt.append(messages.getString("PasswordValidator.Password.Message.2",new Object[] { this.timesRepeat }));
             prompt.append(messages.getString("PasswordValidator.Password.Message.Semicolon")+space);
        }
        // Replaces the final Semicolon, and in English its trailing space, with the Period text.
        // This assumes the Semicolon text is one char. If nothing was appended, the prompt stays
        // "" and no period is added.
        if (isEngLan&&prompt.length()>1) {
   	    	prompt.deleteCharAt(prompt.length() - 1) ;
   	    	prompt.deleteCharAt(prompt.length() - 1) ;
   	    	 prompt.append(messages.getString("PasswordValidator.Password.Message.Period")); 
   	    }else if(!isEngLan&&prompt.length()>0){
   	    	prompt.deleteCharAt(prompt.length() - 1) ;
   	    	prompt.append(messages.getString("PasswordValidator.Password.Message.Period"));
   	    }
   
        return prompt.toString();
    }

    public int isValidPassword(String inputPassword, String passwordHistories) {
        ArrayList<String> passwordHistoryList = new ArrayList<String>();
        String[] records;

        // A null or blank history gives an empty list, and the reuse check then passes.
        if (passwordHistories == null || passwordHistories.trim().equals("")) {
            /*it is an empty list*/
        } else {
            // split drops trailing empty strings and each entry is trimmed. For example, "x; y;"
            // gives ["x", "y"].
            records = passwordHistories.split(UserPasswdPolicyMng.historySeparator);
            for (String r : records) {
                passwordHistoryList.add(r.trim());
            }
        }

        /*do check part*/
        if(inputPassword == null || "".equals(inputPassword)) {
            return RTN_PASSWORD_IS_NULL;
        } else {
            // Order matters: reuse, then minimum and maximum length, then lower, upper, digit and
            // other. A reused password that is also too short returns 1123, not 1124.
            if(!isNotRecentPassword(passwordHistoryList, inputPassword)) return RTN_PASSWORD_MUST_NOT_REPEAT;
            if(!checkMinLength(inputPassword)) return RTN_PASSWORD_LENGTH_IS_SHORT;
            if(!checkMaxLength(inputPassword)) return RTN_PASSWORD_LENGTH_IS_LONG;

            /*for groups of character check*/
            if(!hasLowerCase(inputPassword))
                return RTN_PASSWORD_MUST_LOWER;
            if(!hasUpperCase(inputPassword))
                return RTN_PASSWORD_MUST_UPPER;
            if(!hasDigit(inputPassword))
                return RTN_PASSWORD_MUST_NUMBER;
            if(!hasOtherChar(inputPassword))
                return RTN_PASSWORD_MUST_OTHER;
        }
        return  RTN_SUCCESS;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        // Writes semicolon-separated key=value pairs. The first key, policyEnable, carries
        // lenLimitEnable.
        buff.append("policyEnable=").append(lenLimitEnable);
        buff.append(";").append("timeLimitEnable=").append(timeLimitEnable);
        buff.append(";").append("invalidDays=").append(invalidDays);
        buff.append(";").append("repeatLimitEnable=").append(repeatLimitEnable);
        buff.append(";").append("timesRepeat=").append(timesRepeat);
        buff.append(";").append("lengthMax=").append(lengthMax);
        buff.append(";").append("lengthMin=").append(lengthMin);
        buff.append(";").append("containLowcase=").append(containLowcase);
        buff.append(";").append("containUpcase=").append(containUpcase);
        buff.append(";").append("containNumber=").append(containNumber);
        buff.append(";").append("containOthers=").append(containOthers);

        return buff.toString();
    }

    public boolean isContainLowcase()
    {
        return containLowcase;
    }
    public void setContainLowcase(boolean containLowcase)
    {
        this.containLowcase = containLowcase;
    }
    /**
     * Int overloads treat only 1 as true. Any other value, such as 0, 2 or -1, clears the flag.
     */
    public void setContainLowcase(int containLowcase)
    {
        if (containLowcase == 1) this.containLowcase = true;
        else this.containLowcase = false;
    }

    public boolean isContainNumber()
    {
        return containNumber;
    }
    public void setContainNumber(boolean containNumber)
    {
        this.containNumber = containNumber;
    }
    public void setContainNumber(int containNumber)
    {
        if (containNumber == 1) this.containNumber = true;
        else this.containNumber = false;
    }

    public boolean isContainOthers()
    {
        return containOthers;
    }
    public void setContainOthers(boolean containOthers)
    {
        this.containOthers = containOthers;
    }
    public void setContainOthers(int containOthers)
    {
        if (containOthers == 1) this.containOthers = true;
        else this.containOthers = false;
    }

    public boolean isContainUpcase()
    {
        return containUpcase;
    }
    public void setContainUpcase(boolean containUpcase)
    {
        this.containUpcase = containUpcase;
    }
    public void setContainUpcase(int containUpcase)
    {
        if (containUpcase == 1) this.containUpcase = true;
        else this.containUpcase = false;
    }

    public int getInvalidDays()
    {
        return invalidDays;
    }
    public void setInvalidDays(int invalidDays)
    {
        this.invalidDays = invalidDays;
    }
    /**
     * String overloads leave the current value unchanged on null and throw NumberFormatException
     * on non-numeric text.
     */
    public void setInvalidDays(String invalidDays)
    {
        if(invalidDays == null) return;
        int irDays = Integer.parseInt(invalidDays);
        this.invalidDays = irDays;
    }

    public int getLengthMax()
    {
        return lengthMax;
    }
    public void setLengthMax(int lengthMax)
    {
        this.lengthMax = lengthMax;
    }
    /**
     * No range checks are made here. If lengthMin ends up above lengthMax, for example 10 and 5,
     * every password fails one of the two length checks while limits are enabled.
     */
    public void setLengthMax(String lengthMax)
    {
        if(lengthMax == null) return;
        this.lengthMax = Integer.parseInt(lengthMax);
    }

    public int getLengthMin()
    {
        return lengthMin;
    }
    public void setLengthMin(int lengthMin)
    {
        this.lengthMin = lengthMin;
    }
    public void setLengthMin(String lengthMin)
    {
        if(lengthMin == null) return;
        this.lengthMin = Integer.parseInt(lengthMin);
    }

    public boolean isLenLimitEnable()
    {
        return lenLimitEnable;
    }
    public void setLenLimitEnable(boolean lenLimitEnable)
    {
        this.lenLimitEnable = lenLimitEnable;
    }
    public void setLenLimitEnable(int lenLimitEnable)
    {
        if (lenLimitEnable == 1) this.lenLimitEnable = true;
        else this.lenLimitEnable = false;
    }

    public boolean isRepeatLimitEnable()
    {
        return repeatLimitEnable;
    }
    public void setRepeatLimitEnable(boolean repeatLimitEnable)
    {
        this.repeatLimitEnable = repeatLimitEnable;
    }
    public void setRepeatLimitEnable(int repeatLimitEnable)
    {
        if (repeatLimitEnable == 1) this.repeatLimitEnable = true;
        else this.repeatLimitEnable = false;
    }

    public boolean isTimeLimitEnable()
    {
        return timeLimitEnable;
    }
    public void setTimeLimitEnable(boolean timeLimitEnable)
    {
        this.timeLimitEnable = timeLimitEnable;
    }
    public void setTimeLimitEnable(int timeLimitEnable)
    {
        if (timeLimitEnable == 1) this.timeLimitEnable = true;
        else this.timeLimitEnable = false;
    }

    public int getTimesRepeat()
    {
        return timesRepeat;
    }
    public void setTimesRepeat(int timesRepeat)
    {
        this.timesRepeat = timesRepeat;
    }
    /**
     * A parsed value of 0 or less makes the reuse check accept every password.
     */
    public void setTimesRepeat(String timesRepeat)
    {
        if(timesRepeat == null)return;
        this.timesRepeat = Integer.parseInt(timesRepeat);
    }
}
