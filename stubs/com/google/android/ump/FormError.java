/* Stand-in for Google User Messaging Platform (UMP consent SDK), not served by Maven Central: only the members the game calls. */
package com.google.android.ump;

public class FormError {
}
