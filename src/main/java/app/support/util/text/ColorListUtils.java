package app.support.util.text;

/** The string helpers of app.util.log.text.ColorListUtils under this package's name. */
public class ColorListUtils extends app.util.log.text.ColorListUtils {
}
