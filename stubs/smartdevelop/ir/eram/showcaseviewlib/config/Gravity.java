// Stand-in for the ShowCaseView library's Gravity (where the tooltip sits).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto, center
}
