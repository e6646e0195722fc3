/*
 * Compares NearByBar items by name so a sort puts them in name order; "alpha" sorts before
 * "Bravo", and "Bar" ties with "BAR".
 */
package com.nordezo.findmybar.customs;

import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.util.Comparator;

public class GoogleChurchNameComparator implements Comparator<NearByBar> {
    @Override
    public int compare(NearByBar church1, NearByBar church2) {
        // Alphabetical, ignoring case.
        return church1.getName().compareToIgnoreCase(church2.getName());
    }
}
