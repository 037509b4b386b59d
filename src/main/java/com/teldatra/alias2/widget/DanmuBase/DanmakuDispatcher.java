/*
 * Holds the channels and a FIFO queue. next walks the channels in the order they were added and
 * gives each idle one the head of the queue.
 */
package com.teldatra.alias2.widget.DanmuBase;

import com.teldatra.api.bean.CatchDollUserInfoBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues catch news and hands each one to a free channel. Call on the UI thread.
 */
public class DanmakuDispatcher {
    private final List<DanmakuChannel> channels = new ArrayList<>();
    private final LinkedList<CatchDollUserInfoBean> queue = new LinkedList<>();

    public void addChannel(DanmakuChannel channel) {
        channels.add(channel);
    }

    public void enqueue(CatchDollUserInfoBean bean) {
        queue.add(bean);
        next();
    }

    void next() {
        for (DanmakuChannel channel : channels) {
            if (!channel.isRunning && !queue.isEmpty()) {
                // With two idle channels and three queued messages, one pass shows two, and the
                // third waits for the next animation end.
                channel.show(queue.poll());
            }
        }
    }
}
