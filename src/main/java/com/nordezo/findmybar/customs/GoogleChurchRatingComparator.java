package com.nordezo.findmybar.customs;

import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.util.Comparator;

public class GoogleChurchRatingComparator implements Comparator<NearByBar> {
    @Override
    public int compare(NearByBar church1, NearByBar church2) {
        // Highest rating sorts first. A null or empty rating sorts last, and two of them compare
        // equal. A non-numeric rating throws NumberFormatException.
        return ((church1.getRating() == null || church1.getRating().equals("")) ?
                ((church2.getRating() == null || church2.getRating().equals("")) ? 0 : 1) :
                (church2.getRating() == null || church2.getRating().equals("")) ? -1 :
                        Double.parseDouble(church1.getRating()) < Double.parseDouble(church2.getRating()) ? 1 :
                                Double.parseDouble(church1.getRating()) > Double.parseDouble(church2.getRating()) ? -1 :
                                        0);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
