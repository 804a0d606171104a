// Stand-in for the ShowCaseView library's DismissType (which touch closes the tooltip).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside, anywhere, targetView
}
