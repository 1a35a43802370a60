/*
 * Observer of beacon data held by the application, with kind choosing the payload. Kind 0 expects
 * an Integer region state and only logs whether the device is inside or outside the region. Any
 * other kind expects a collection of Beacon objects. For those it takes the first beacon, in the
 * collection's own order, whose RSSI is at least -90, and passes that beacon's second and third
 * identifiers and its RSSI to the main activity's ranging callback. Both branches do nothing while
 * the application holds no main activity.
 */
package app.core;

import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.altbeacon.beacon.Beacon;

import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.SemaApplication;

import kotlin.collections.CollectionsKt;

public final class BeaconObserver implements Observer {

    /**
     * kind is fixed at construction; a payload of the wrong type throws ClassCastException at the
     * casts in onChanged.
     */
    public final int kind;
    public final SemaApplication application;

    public BeaconObserver(SemaApplication semaApplication, int kind) {
        this.kind = kind;
        this.application = semaApplication;
    }

    @Override
    public void onChanged(Object o) {
        int cf;
        SemaApplication application = this.application;
        switch (kind) {
            case 0:
                cf = (Integer) o;
                if (application.activity != null) {
                    Log.e("TAG", "Monitor: " + cf);
                    // Any nonzero state counts as inside, not only 1.
                    if (cf == 0) {
                        Log.e("TAG", "outside beacon region");
                    } else {
                        Log.e("TAG", "inside beacon region");
                    }
                }
                break;
            default:
                Collection newList = (Collection) o;
                ActivityMain activityMain = application.activity;
                if (activityMain != null) {
                    Log.e("TAG", "Ranged: " + newList.size() + " beacons");
                    // Sorted copy of the beacons; the result is not used
                    T1.i_2 comparator = new T1.i_2(2);
                    if (newList.size() <= 1) {
                        if (newList.size() == 1) {
                            CollectionsKt.listOf(newList instanceof List ? ((List) newList).get(0)
                                    : newList.iterator().next());
                        }
                    } else {
                        Object[] sortedList = newList.toArray(new Object[0]);
                        if (sortedList.length > 1) {
                            Arrays.sort(sortedList, comparator);
                        }
                        Arrays.asList(sortedList);
                    }
                    // Reports the first beacon with a usable signal
                    Iterator beaconIterator = newList.iterator();
                    Beacon firstMatchedBeacon = null;
                    while (beaconIterator.hasNext()) {
                        Beacon anotherBeacon = (Beacon) beaconIterator.next();
                        // Beacons weaker than -90 are skipped: a reading of -95 is passed over and
                        // a later -80 is taken, while exactly -90 is accepted.
                        if (anotherBeacon.getRssi() < -90) continue;
                        firstMatchedBeacon = anotherBeacon;
                        break;
                    }
                    // With no beacons, or none at -90 or above, nothing is reported for this
                    // update.
                    if (firstMatchedBeacon != null) {
                        int n = firstMatchedBeacon.getId2().toInt();
                        int n2 = firstMatchedBeacon.getId3().toInt();
                        int rssi = firstMatchedBeacon.getRssi();
                        activityMain.beaconRangingCallback.WEB_SetBeaconData(n, n2, rssi);
                    }
                }
                break;
        }
    }
}
