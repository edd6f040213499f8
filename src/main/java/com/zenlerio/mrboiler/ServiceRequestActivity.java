package com.zenlerio.mrboiler;

/**
 * The request form (EnquiryActivity) for a service visit; its tickets are listed by ServiceHistoryActivity.
 */
public class ServiceRequestActivity extends EnquiryActivity {
    public ServiceRequestActivity() {
        super("service", ServiceHistoryActivity.class);
    }
}
