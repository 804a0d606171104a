/*
 * Listener receiving whether a benefit exists and its integer id.
 */
package callbacks;

public interface BenefitCallback {
    void onBenefitChecked(boolean hasBenefit, int benefitId);
}
