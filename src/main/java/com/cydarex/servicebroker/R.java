package com.cydarex.servicebroker;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int MSG__Read_timed_out = 2131886139;
        public static final int MSG__Failed_to_connect_the_server = 2131886125;
        public static final int MSG__Bad_session_or_expired = 2131886122;
        public static final int MSG__Received_data_error = 2131886140;
        public static final int MSG__Key_exchange_failed = 2131886127;
        public static final int MSG__The_parameter_is_incorrect = 2131886150;
    }
}
