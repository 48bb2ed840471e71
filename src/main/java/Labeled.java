/**
 * Contract for types that return a text label through getLabel().
 */
public interface Labeled {
    String getLabel();
}
