// Stand-in for an obfuscated comparator class; kind 2 orders beacons by distance.
package T1;

import java.util.Comparator;
import org.altbeacon.beacon.Beacon;

public final class i_2 implements Comparator {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Double.compare(((Beacon) first).getDistance(), ((Beacon) second).getDistance());
    }
}
