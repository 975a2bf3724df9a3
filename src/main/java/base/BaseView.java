package base;

/**
 * A screen that a presenter drives: an activity or a fragment.
 */
public interface BaseView {
}
