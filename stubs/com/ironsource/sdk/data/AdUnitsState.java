// Stand-in for IronSource's com.ironsource.sdk.data.AdUnitsState (no registry serves the IronSource SDK):
// only the list of demand-source names the code reads and adds to, under the field name the code uses.
package com.ironsource.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class AdUnitsState {

    public final List<String> ʼ = new ArrayList<>();
}
