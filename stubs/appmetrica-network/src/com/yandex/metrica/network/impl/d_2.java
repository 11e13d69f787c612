// Stand-in for the type of AppMetrica's network module (not in the served mobmetricalib) that its
// Call implementation (the app's c_2) is created with as urlProvider. c_2 keeps it and calls
// nothing on it, so it has no members.
package com.yandex.metrica.network.impl;

/** The URL provider a Call is created with. */
public interface d_2 {
}
