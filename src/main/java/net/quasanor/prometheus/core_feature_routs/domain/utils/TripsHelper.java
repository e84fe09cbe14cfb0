/*
 * Splits a list of messages into trips by speed. A trip opens at a message with positive speed
 * after standing and closes at the next message with zero speed. The raw trips are then merged
 * wherever the stop between them is shorter than MIN_PARKING_TIME, and trips lasting no longer
 * than that are dropped.
 */
package net.quasanor.prometheus.core_feature_routs.domain.utils;

import java.util.ArrayList;
import java.util.List;

import net.quasanor.prometheus.core_feature_routs.domain.entity.MessageShort;

public class TripsHelper {
    /**
     * This is compared with differences of getTime() values, so it uses the same unit as those
     * times.
     */
    private static final long MIN_PARKING_TIME = 120;
    private List<MessageShort> messages;


    public TripsHelper(List<MessageShort> messages) {
        this.messages = messages;
    }

    public ArrayList<Trip> getTrips() {
        // On an empty list the end index is -1, the loop never runs and an empty list is returned.
        return getTrips(0, messages.size() - 1);
    }

    public ArrayList<Trip> getTrips(int startIndx, int endIndx) {
        ArrayList<Trip> trips = new ArrayList<>();

        int startMovIndx = 0;
        long startMovTime = 0;
        MessageShort msg = null;
        Status status = Status.stay;

        // A negative start is clamped to 0 and the end to the last index, so out-of-range bounds
        // never reach messages.get.
        int i = startIndx > 0 ? startIndx : 0;
        endIndx = Math.min(messages.size() - 1, endIndx);

        for (; i <= endIndx; i++) {
            msg = messages.get(i);
            float speed = msg.getSpeed();
            if (speed > 0 && status == Status.stay) {
                status = Status.move;
                startMovTime = msg.getTime();
                startMovIndx = i;
            } else if (speed == 0 && status == Status.move) {
                status = Status.stay;
                trips.add(new Trip(startMovIndx, i, startMovTime, msg.getTime()));
                startMovTime = 0;
                startMovIndx = 0;
            }
        }
        // A trip still moving at the end of the range is closed at endIndx, with the time of the
        // last message read.
        if (status == Status.move) {
            trips.add(new Trip(startMovIndx, endIndx, startMovTime, msg.getTime()));
        }

        // Merging runs before filtering, so short pieces joined by brief stops can pass the length
        // check together. With MIN_PARKING_TIME 120, trips 0–100 and 150–200 have a gap of 50, so
        // they merge into 0–200, which is kept because 200 > 120. Filtering first would drop both
        // pieces.
        return correctTrips(correctTrips(trips, Status.stay), Status.move);
    }

    private ArrayList<Trip> correctTrips(ArrayList<Trip> trips, Status byStatus) {
        ArrayList<Trip> correctedTrips = new ArrayList<>();
        Trip lastTrip = null;
        if(byStatus == Status.stay){
            // merge trips separated by a parking shorter than MIN_PARKING_TIME
            for (Trip t : trips) {
                if(lastTrip == null){
                    lastTrip = t;
                    continue;
                }
                // The gap is the next start minus the current end. A gap of exactly
                // MIN_PARKING_TIME keeps the trips apart.
                if (t.startMovTime - lastTrip.endMoveTime < MIN_PARKING_TIME) {
                    Trip merged = new Trip(lastTrip.startMovIndex, t.endMoveIndex, lastTrip.startMovTime, t.endMoveTime);
                    lastTrip = merged;
                } else {
                    correctedTrips.add(lastTrip);
                    lastTrip = t;
                }
            }
            if(lastTrip != null) correctedTrips.add(lastTrip);
        } else {
            // drop trips not longer than MIN_PARKING_TIME
            for (Trip t : trips) {
                // The comparison is strict, so a trip lasting exactly MIN_PARKING_TIME is dropped.
                if(t.endMoveTime - t.startMovTime > MIN_PARKING_TIME) correctedTrips.add(t);
            }
        }
        return correctedTrips;
    }

    /**
     * Scan state in getTrips: stay until a positive speed appears, move until a zero speed
     * appears.
     */
    public enum Status {
        stay, move
    }

    /**
     * A non-static inner class, so each Trip keeps a reference to its TripsHelper.
     */
    public class Trip {
        /**
         * The indexes point into the helper's message list, and the times come from getTime() of
         * the start and end messages. A merged trip runs from its first piece's start to its last
         * piece's end.
         */
        public int startMovIndex, endMoveIndex;
        public long startMovTime, endMoveTime;

        public Trip(int startMovIndex, int endMoveIndx, long startMovTime, long endMoveTime) {
            this.startMovIndex = startMovIndex;
            this.endMoveIndex = endMoveIndx;
            this.startMovTime = startMovTime;
            this.endMoveTime = endMoveTime;
        }

        @Override
        public String toString() {
            return "Trip{" +
                    "startMovIndex=" + startMovIndex +
                    ", endMoveIndx=" + endMoveIndex +
                    ", startMovTime=" + startMovTime +
                    ", endMoveTime=" + endMoveTime +
                    '}';
        }
    }
}
