package com.nordezo.findmybar.customs;

import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.util.Comparator;

public class GoogleChurchDistanceComparator implements Comparator<NearByBar> {
    @Override
    public int compare(NearByBar church1, NearByBar church2) {
        // A null or empty distance on the first argument sorts it first, and this is checked
        // before the second. A non-numeric distance throws NumberFormatException.
        return ((church1.getDistance() == null || church1.getDistance().equals("")) ? -1 :
                (church2.getDistance() == null || church2.getDistance().equals("")) ? 1 :
                        Double.parseDouble(church1.getDistance()) < Double.parseDouble(church2.getDistance()) ? -1 :
                                Double.parseDouble(church1.getDistance()) > Double.parseDouble(church2.getDistance()) ? 1 :
                                        0);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
