package solnorex;

/**
 * Helpers for turning database names into Java names, and flags into preference values.
 */
public class Util
{
    /**
     * Drops a plural s: "Persons" gives "Person", while "Address" stays.
     */
    public static String singularise(String word)
    {
        // Tested in lower case so "PERSONS" also loses its S. A lone "s" gives "".
        final String lower = word.toLowerCase();

        if (lower.endsWith("s") && !lower.endsWith("ss"))
        {
            return word.substring(0, word.length() - 1);
        }
        return word;
    }

    /**
     * Upper-cases the first letter: "person" gives "Person".
     */
    public static String capitalise(String word)
    {
        if (word.length() == 0)
        {
            return word;
        }
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /**
     * @return true for "true"; false for null or anything else
     */
    public static boolean bool(String value)
    {
        // Case-sensitive: "TRUE" gives false. It reads back what string() writes.
        return "true".equals(value);
    }

    /**
     * @return "true" or "false"
     */
    public static String string(boolean flag)
    {
        return String.valueOf(flag);
    }
}
