/*
 * Names the three tutorial pointer styles: circle, arrow and none.
 */
package tutorial.view;

public enum PointerStyle {
    circle,
    arrow,
    none
}
