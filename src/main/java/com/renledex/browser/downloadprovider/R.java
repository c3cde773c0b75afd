package com.renledex.browser.downloadprovider;

public final class R {

    public static final class anim {
        public static final int footer_appear = 2131034134;
        public static final int footer_disappear = 2131034135;
    }

    public static final class style {
        public static final int Theme_Translucent = 2131427664;
    }

    public static final class dimen {
        public static final int checkmark_area = 2131361908;
    }

    public static final class id {
        public static final int date_ordered_list = 2131755541;
        public static final int deselect_all = 2131755546;
        public static final int download_checkbox = 2131755549;
        public static final int download_icon = 2131755550;
        public static final int download_menu_sort_by_date = 2131756291;
        public static final int download_menu_sort_by_size = 2131756290;
        public static final int download_progress = 2131755552;
        public static final int download_title = 2131755551;
        public static final int empty = 2131755543;
        public static final int last_modified_date = 2131755553;
        public static final int selection_delete = 2131755545;
        public static final int selection_menu = 2131755544;
        public static final int show_download_list_button = 2131755793;
        public static final int size_ordered_list = 2131755542;
        public static final int size_text = 2131755555;
        public static final int start_download_button = 2131755792;
        public static final int status_text = 2131755554;
        public static final int url_input_edittext = 2131755791;

        public static final int progress_bar = 2131756181;
        public static final int paused_text = 2131756182;
        public static final int progress_text = 2131756179;
        public static final int description = 2131756180;
        public static final int appIcon = 2131756178;
        public static final int title = 2131755123;
        public static final int icon = 2131755122;
    }

    public static final class drawable {
        public static final int ic_download_misc_file_type = 2130837789;
        public static final int ic_menu_desk_clock = 2130837835;

        public static final int ic_launcher = 2130837801;
    }

    public static final class layout {
        public static final int download_list = 2130968698;
        public static final int download_list_item = 2130968700;
        public static final int list_group_header = 2130968781;
        public static final int main = 2130968785;
        public static final int status_bar_ongoing_event_progress_bar = 2130968939;

        public static final int download_notification_layoutm = 2130968704;
    }

    public static final class menu {
        public static final int download_ui_menu = 2131820544;
    }

    public static final class string {
        public static final int cancel_running_download = 2131296338;
        public static final int delete_download = 2131296339;
        public static final int deselect_all = 2131296340;
        public static final int dialog_cannot_resume = 2131296341;
        public static final int dialog_failed_body = 2131296342;
        public static final int dialog_file_already_exists = 2131296343;
        public static final int dialog_file_missing_body = 2131296344;
        public static final int dialog_insufficient_space_on_cache = 2131296345;
        public static final int dialog_insufficient_space_on_external = 2131296346;
        public static final int dialog_media_not_found = 2131296347;
        public static final int dialog_paused_body = 2131296348;
        public static final int dialog_queued_body = 2131296349;
        public static final int dialog_running_body = 2131296350;
        public static final int dialog_title_not_available = 2131296351;
        public static final int dialog_title_queued_body = 2131296352;
        public static final int download_error = 2131296353;
        public static final int download_menu_sort_by_date = 2131296354;
        public static final int download_menu_sort_by_size = 2131296355;
        public static final int download_no_application_title = 2131296356;
        public static final int download_paused = 2131296357;
        public static final int download_queued = 2131296358;
        public static final int download_running = 2131296359;
        public static final int download_success = 2131296360;
        public static final int download_title = 2131296361;
        public static final int keep_queued_download = 2131296363;
        public static final int missing_title = 2131296364;
        public static final int no_downloads = 2131296365;
        public static final int pause_download = 2131296371;
        public static final int permdesc_accessAllDownloads = 2131296372;
        public static final int permdesc_downloadCacheNonPurgeable = 2131296373;
        public static final int permdesc_downloadCompletedIntent = 2131296374;
        public static final int permdesc_downloadManager = 2131296375;
        public static final int permdesc_downloadManagerAdvanced = 2131296376;
        public static final int permlab_accessAllDownloads = 2131296377;
        public static final int permlab_downloadCacheNonPurgeable = 2131296378;
        public static final int permlab_downloadCompletedIntent = 2131296379;
        public static final int permlab_downloadManager = 2131296380;
        public static final int permlab_downloadManagerAdvanced = 2131296381;
        public static final int remove_download = 2131296382;
        public static final int resume_download = 2131296383;
        public static final int retry_download = 2131296384;

        public static final int app_name = 2131296405;

        public static final int notification_downloading = 2131296556;
        public static final int notification_downloading_tip = 2131296557;
        public static final int notification_renledex_browser_downloading = 2131296558;
        public static final int button_cancel_download = 2131296335;
        public static final int button_queue_for_wifi = 2131296336;
        public static final int button_start_now = 2131296337;
        public static final int notification_filename_separator = 2131296369;
        public static final int notification_need_wifi_for_size = 2131296370;
        public static final int notification_filename_extras = 2131296368;
        public static final int download_unknown_title = 2131296362;
        public static final int notification_download_complete = 2131296366;
        public static final int notification_download_failed = 2131296367;
        public static final int wifi_recommended_body = 2131296385;
        public static final int wifi_recommended_title = 2131296386;
        public static final int wifi_required_body = 2131296387;
        public static final int wifi_required_title = 2131296388;
    }
}
