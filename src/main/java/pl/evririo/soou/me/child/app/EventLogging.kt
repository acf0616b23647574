/*
 * Turns Event objects into Firebase Analytics calls. The event name is the event's simple class
 * name, and eventParams builds the parameter Bundle for it. Controller, Context and
 * FirebaseAnalytics callers reach the same logging through the extension functions, and Java
 * callers through the two renamed top-level wrappers. eventParams is the one place where event
 * fields are mapped to parameter keys, so a new Event subtype needs a branch there or logging it
 * throws.
 */
package pl.evririo.soou.me.child.app

import android.content.Context
import android.os.Bundle

import com.bluelinelabs.conductor.Controller
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.NoWhenBranchMatchedException

import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.ui.main.MainActivity

/**
 * Uses the analytics instance held by the hosting MainActivity. If the activity is not a
 * MainActivity, or its firebaseAnalytics is null, the event is dropped without error.
 */
fun Controller.logEvent(event: Event) {
    (requireActivity() as? MainActivity)?.firebaseAnalytics?.logEvent(event.javaClass.simpleName, eventParams(event))
}

/**
 * The extension Controller.logEvent already compiles to a static logEvent(Controller, Event).
 * Without the distinct JVM name, this wrapper would clash with it on the JVM.
 */
@JvmName("logControllerEvent")
fun logEvent(controller: Controller, event: Event) = controller.logEvent(event)

/**
 * Renamed for the same reason: the extension Context.logEvent has the same JVM signature as this
 * wrapper.
 */
@JvmName("logContextEvent")
fun logEvent(context: Context, event: Event) = context.logEvent(event)

/**
 * For example, ChildViewSales is logged under the name "ChildViewSales" with null parameters.
 */
fun FirebaseAnalytics.logEvent(event: Event) {
    this.logEvent(event.javaClass.simpleName, eventParams(event))
}

/**
 * Looks up the analytics instance from the given Context on every call, so no Controller or
 * MainActivity is needed.
 */
fun Context.logEvent(event: Event) {
    FirebaseAnalytics.getInstance(this).logEvent(event.javaClass.simpleName, eventParams(event))
}

/**
 * Checks the event against each known type in order. Data events get a new Bundle filled with
 * their ids. Singleton events and the nanny device and paired-device events match a branch but
 * leave the result null. Any Event with no matching branch throws NoWhenBranchMatchedException, so
 * the caller's logEvent fails instead of logging.
 */
fun eventParams(event: Event): Bundle? {
    var params: Bundle? = null
    if (event is ChildViewLullabyBlockade) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        // The optional ids are written only when they are non-null, so a missing id leaves its key
        // out rather than storing a default.
        event.lullabyId?.also { params?.putInt("LullabyId", it) }
        event.bookChapterId?.also { params?.putInt("BookChapterId", it) }
        event.recordingChapterId?.also { params?.putInt("RecordingChapterId", it) }
        params.putString("LullabyTitle", event.lullabyTitle)
        params.putInt("Duration", event.duration)
        params.putInt("PlayedTime", event.playedTime)
    } else if (event == ChildViewLogin) Unit
    else if (event == ChildViewSales) Unit
    else if (event == ChildViewEntrance) Unit
    else if (event == ChildViewChildChoose) Unit
    else if (event is ChildViewChildRoom) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putString("RoomType", event.roomType)
    } else if (event is ChildViewBooksAndRecordings) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
    } else if (event is ChildViewReaderRecordings) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("ReaderId", event.readerId)
    } else if (event is ChildViewBookDetails) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("BookId", event.bookId)
    } else if (event is ChildViewRecordingDetails) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("ReaderId", event.readerId)
        params.putInt("RecordingId", event.recordingId)
    } else if (event is ChildViewBookAcknowledgements) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("BookId", event.bookId)
        params.putInt("ReaderId", event.readerId)
    } else if (event is ChildViewRecordingAcknowledgements) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("ReaderId", event.readerId)
        params.putInt("RecordingId", event.recordingId)
    } else if (event == ChildViewTerms) Unit
    else if (event == ChildViewPrivatePolicy) Unit
    else if (event == ChildViewContact) Unit
    else if (event == ChildViewSettings) Unit
    else if (event == ChildLogIn) Unit
    else if (event is ChildChildChoosen) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
    } else if (event is ChildBookPlayed) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("BookId", event.bookId)
        params.putInt("Duration", event.duration)
        params.putInt("PlayedTime", event.playedTime)
        params.putString("Title", event.title)
    } else if (event is ChildRecordingPlayed) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("RecordingId", event.recordingId)
        params.putString("Title", event.title)
        params.putInt("Duration", event.duration)
        params.putInt("PlayedTime", event.playedTime)
    } else if (event is ChildSendBookAcknowledgements) {
        params = Bundle()
        params.putInt("BookId", event.bookId)
        params.putInt("ChildId", event.childId)
        params.putInt("ReaderId", event.readerId)
    } else if (event is ChildSendRecordingAcknowledgements) {
        params = Bundle()
        params.putInt("ChildId", event.childId)
        params.putInt("RecordingId", event.recordingId)
        params.putInt("ReaderId", event.readerId)
    } else if (event == ChildLogOut) Unit
    else if (event == ChildLeaveDemo) Unit
    else if (event == ChildEnterDemo) Unit
    else if (event is ChildFiltered) {
        params = Bundle()
        params.putString("Categories", event.categories)
    } else if (event is ChildViewNannyManagement) {
        params = Bundle()
        // The nanny events store ChildId as a long, while the earlier branches store it as an int.
        // Anything reading ChildId must expect either type depending on the event.
        params.putLong("ChildId", event.childId)
    } else if (event is ChildNannyMonitoringStarted) {
        params = Bundle()
        params.putLong("ChildId", event.childId)
    } else if (event is ChildNannyMonitoringStopped) {
        params = Bundle()
        params.putLong("ChildId", event.childId)
    } else if (event is ChildViewNannyActivityHistory) {
        params = Bundle()
        params.putLong("ChildId", event.childId)
    } else if (event is ChildNannyActivityHistoryCleared) {
        params = Bundle()
        params.putLong("ChildId", event.childId)
    } else if (event is ChildViewNannyMonitoringPreview) {
        params = Bundle()
        params.putLong("ChildId", event.childId)
    } else if (event is ChildViewNannyDeviceName) Unit
    else if (event is ChildNannyDeviceNameEdited) Unit
    else if (event is ChildViewNannyPairedDevices) Unit
    else if (event is ChildNannyPairedDeviceDeleted) Unit
    else if (event is ChildNannyDefaultLullabyPlay) {
        // All six fields are optional. If every one is null, this returns an empty Bundle, not
        // null.
        params = Bundle()
        event.childId?.also {params.putInt("ChildId", it)}
        event.lullabyId?.also { params.putInt("LullabyId", it) }
        event.bookChapterId?.also { params.putInt("BookChapterId", it) }
        event.recordingChapterId?.also { params.putInt("RecordingChapterId", it) }
        event.lullabyTitle?.also { params.putString("LullabyTitle", it) }
        event.noiseLevel?.also { params.putInt("NoiseLevel", it) }
    } else throw NoWhenBranchMatchedException()
    // The result is null for events that carry no parameters, and that null is passed straight to
    // Firebase's logEvent.
    return params
}
