/*
 * Declares an empty class that holds no members or behaviour.
 */
package ylwq;

public class AdControl {
}
