// Stand-in for MaterialShowcaseView's ShowcaseConfig: settings shared by a sequence's hints.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    public void setDelay(long delay) {
    }
}
