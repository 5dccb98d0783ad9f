/*
 * Joins three strings in order; a null argument appears as "null".
 */
package util;

public final class Texts {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
