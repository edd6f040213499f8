package com.zenlerio.mrboiler;

/**
 * The request form (EnquiryActivity) for spare parts; its tickets are listed by ServiceHistoryActivity.
 */
public class SparesRequestActivity extends EnquiryActivity {
    public SparesRequestActivity() {
        super("spares", ServiceHistoryActivity.class);
    }
}
