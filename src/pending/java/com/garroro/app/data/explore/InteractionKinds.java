package com.garroro.app.data.explore;

import java.util.Set;

public final class InteractionKinds {
   /**
    * Holds only the two kind strings TEXT and CONTROL.
    */
   public static final Set<String> allowedKinds = E7.p_2.A0(new String[]{"TEXT", "CONTROL"});
}
