/*
 * Sends named events with optional parameters to Firebase Analytics through one instance held by
 * this singleton object, and collects the event-name strings that callers pass to logEvent.
 * logEvent fetches the instance itself when it is still null, so calling init first is optional.
 * Several constants share a value, so events logged under them arrive under the same name.
 */
package ru.velbelix.lk.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsUtil {

    /**
     * Stays null until init runs, then is reused by every logEvent call.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * Firebase.analytics hands back the app-wide instance, so calling again only reassigns the
     * same field.
     */
    fun init() {
        analytics = Firebase.analytics
    }

    /**
     * params goes to Firebase unchanged, and null means the event carries no parameters.
     */
    fun logEvent(eventName: String, params: Bundle? = null) {
        if (analytics == null) {
            init()
        }
        // Still needs ?. because the field is a nullable var.
        analytics?.logEvent(eventName, params)
    }

    const val EVENT_CAR_START = "start_car_mob"
    const val EVENT_CAR_ADD = "add_car_mob"
    const val EVENT_CAR_CHECK = "check_car_mob"
    const val EVENT_CAR_HISTORY = "history_car_mob"
    const val EVENT_CAR_SHARE = "report_share_mob"
    const val EVENT_CAR_FILTERS = "show_filters_car_mob"
    const val EVENT_CAR_INFO = "data_car_mob"
    const val EVENT_CAR_REPORT_ITEM = "show_report_mob"
    const val EVENT_CAR_REPORT_FULL = "show_full_report_mob"
    const val EVENT_FIRMS = "firms_mob"
    const val EVENT_REALTY = "Property_mob"

    /**
     * EVENT_PERSON_REPORT_ITEM, EVENT_PERSON_REPORT_FULL and EVENT_PERSON_SHARE hold the same
     * strings as their car counterparts, so car and person reports cannot be told apart by event
     * name.
     */
    const val EVENT_PERSON_START = "start_person_mob"
    const val EVENT_PERSON_ADD = "add_person_mob"
    const val EVENT_PERSON_SAVE = "save_person_mob"
    const val EVENT_PERSON_CARD = "click_person_cart_mob"
    const val EVENT_PERSON_EDIT = "Edit_mob"
    const val EVENT_PERSON_REPORT_ITEM = "show_report_mob"
    const val EVENT_PERSON_REPORT_FULL = "show_full_report_mob"
    const val EVENT_PERSON_DOCUMENTS = "loaded_mob"
    const val EVENT_PERSON_PASSPORT = "loaded_passport_mob"
    const val EVENT_PERSON_DATA = "data_person_mob"
    const val EVENT_PERSON_LICENSE = "loaded_driver_license_mob"
    const val EVENT_PERSON_HISTORY = "history_person_mob"
    const val EVENT_PERSON_ATTACH = "attachment_mob"
    const val EVENT_PERSON_FILTERS = "show_filters_person_mob"
    const val EVENT_PERSON_SHARE = "report_share_mob"

    /**
     * Names from here down carry no _mob suffix.
     */
    const val EVENT_V2_MENU_REPORTS = "menu_reports"
    const val EVENT_V2_MENU_CHECK = "menu_check"
    const val EVENT_V2_MENU_PROFILE = "menu_profile"

    const val EVENT_V2_CHECK1_ALL = "check1_all"
    const val EVENT_V2_CHECK1_VEHICLE = "check1_vehicle"
    const val EVENT_V2_CHECK1_PERSON = "check1_person"
    const val EVENT_V2_CHECK1_GO = "go1_check"

    const val EVENT_V2_CHECK2_NEXT = "check2_next_person"

    const val EVENT_V2_SEARCH_REPORT = "search_report"
    const val EVENT_V2_FILTER_REPORTS = "filter_reports"
    const val EVENT_V2_REPORTS_ALL = "reports_all"
    const val EVENT_V2_REPORTS_VEHICLE = "reports_vehicle"
    const val EVENT_V2_REPORTS_PERSON = "reports_person"
    const val EVENT_V2_REPORT_FULL = "report_full"
    const val EVENT_V2_REPORT_FULL_SWIPE = "report_full_swiped"
    const val EVENT_V2_REPORT_DETAILS = "report_details"
    const val EVENT_V2_GET_REPORT_VEHICLE = "get_report_vehicle"
    const val EVENT_V2_GET_REPORT_PERSON = "get_report_person"
    const val EVENT_V2_REPORT_SHARE = "report_share"
    const val EVENT_V2_REPORT_FOLDER = "report_folder"
    const val EVENT_V2_REPORT_FOLDER_SWITCH = "report_folder_switch"
    const val EVENT_V2_REPORT_FOLDER_EDIT = "report_edit_folder"
    const val EVENT_V2_REPORT_FOLDER_DELETE = "report_delete_folder"
    const val EVENT_V2_REPORT_FOLDER_NEW = "report_folder_new"

}
