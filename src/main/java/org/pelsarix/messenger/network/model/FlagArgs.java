/*
 * Has no fields; its constructor accepts one boolean argument.
 */
package org.pelsarix.messenger.network.model;

public final class FlagArgs {

    public FlagArgs(boolean flag) {
    }
}
