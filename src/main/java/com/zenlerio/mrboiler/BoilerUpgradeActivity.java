package com.zenlerio.mrboiler;

/**
 * The request form (EnquiryActivity) for a boiler upgrade; its tickets are listed by ServiceHistoryActivity.
 */
public class BoilerUpgradeActivity extends EnquiryActivity {
    public BoilerUpgradeActivity() {
        super("upgrade", ServiceHistoryActivity.class);
    }
}
