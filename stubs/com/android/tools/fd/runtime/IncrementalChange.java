// Stand-in for the build tool's hot-swap runtime, which no registry serves. Nothing sets a
// $change field, so every class runs its own body.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object _access$dispatch(String signature, Object... args);
}
