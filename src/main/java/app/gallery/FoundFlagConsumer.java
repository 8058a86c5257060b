/*
 * Sets the shared AtomicBoolean to true whenever it accepts anything and ignores the value;
 * WallpaperTarget passes one to ifPresent to record a matching file.
 */
package app.gallery;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class FoundFlagConsumer implements Consumer {
    public final AtomicBoolean foundFlag;

    @Override
    public final void accept(Object file) {
        this.foundFlag.set(true);
    }

    public FoundFlagConsumer(AtomicBoolean foundFlag) {
        this.foundFlag = foundFlag;
    }
}
