/*
 * Supplies the lazy initializer that CallController uses to create its single EglBase through
 * EglBase.create on first access.
 */
package org.pelsarix.messenger.ui.call.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.webrtc.EglBase;

final class EglBaseProvider extends Lambda<EglBase> implements Function0<EglBase> {
    public static final EglBaseProvider INSTANCE = new EglBaseProvider();

    @Override
    public final EglBase invoke() {
        return EglBase.create();
    }

    EglBaseProvider() {
        super(0);
    }
}
