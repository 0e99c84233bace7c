/*
 * Static integer constants that identify string resources, one field per name, so code can refer
 * to a string by name instead of by its number.
 */
package com.google.android.gms.analytics;

public final class R$string
{
    /**
     * As compile-time constants, these values are copied into any class that reads them.
     */
    public static final int accept = 2131230741;
    public static final int auth_google_play_services_client_facebook_display_name = 2131230745;
    public static final int auth_google_play_services_client_google_display_name = 2131230746;
    public static final int common_google_play_services_unknown_issue = 2131230739;
    public static final int create_calendar_message = 2131230748;
    public static final int create_calendar_title = 2131230749;
    public static final int decline = 2131230750;
    public static final int store_picture_message = 2131230755;
    public static final int store_picture_title = 2131230756;
}
