/*
 * Unlike the Gson DTOs, this class has setters as well as getters, so code can build or change a
 * summary field by field. Both lists start as empty arrays, so a summary whose lists were never
 * set reports length zero instead of null. A setter given null, though, stores null.
 */
package net.quasanor.prometheus.core_feature_routs.data.net.dto.responce;

/**
 * What the server sums up for a track: its parkings, stops, distance and time in motion.
 */
public class DtoTrackSummary {
    private DtoTrackStops[] parkingList = new DtoTrackStops[0];
    private DtoTrackStops[] stopsList = new DtoTrackStops[0];
    private double totalDistance;
    private long totalTime;

    public DtoTrackStops[] getParkingList() {
        return parkingList;
    }

    public void setParkingList(DtoTrackStops[] parkingList) {
        this.parkingList = parkingList;
    }

    public DtoTrackStops[] getStopsList() {
        return stopsList;
    }

    public void setStopsList(DtoTrackStops[] stopsList) {
        this.stopsList = stopsList;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
