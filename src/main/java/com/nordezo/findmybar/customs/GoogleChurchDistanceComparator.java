/*
 * Orders nearby places by their distance, held as a string, smallest first, for use when sorting a
 * list.
 */
package com.nordezo.findmybar.customs;

import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.util.Comparator;

/**
 * Distances compare as numbers, not text: "3.5" against "10" parses to 3.5 < 10 and returns -1,
 * where string order would put "10" first.
 */
public class GoogleChurchDistanceComparator implements Comparator<NearByBar> {
    @Override
    public int compare(NearByBar church1, NearByBar church2) {
        // A null or empty distance sorts first, and two of them compare equal. A non-numeric
        // distance throws NumberFormatException.
        return ((church1.getDistance() == null || church1.getDistance().equals("")) ?
                ((church2.getDistance() == null || church2.getDistance().equals("")) ? 0 : -1) :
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
