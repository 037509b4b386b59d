/*
 * Two success forms let one implementer tell replies apart by tag; failures arrive as a Throwable.
 */
package com.teldatra.alias2.constant;

/**
 * Result callback of the models: onSuccess(result) for plain replies, onSuccess(result, tag) for replies
 * routed by a tag.
 */
public interface RequestCallback<T, S> {

    void onSuccess(T result);

    void onSuccess(T result, S tag);

    void onFailure(Throwable error);
}
