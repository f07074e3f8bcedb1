package com.galririo.saree.photosuit.editor.Utils;

class TrackerCallback extends d.h.a.a.f_2 {
    final AppTracker tracker;

    TrackerCallback(AppTracker appTracker) {
        this.tracker = appTracker;
    }

    @Override
    public void a(int i, e.a.a.a.e_2[] headers, byte[] body) {
    }

    @Override
    public void b(int i, e.a.a.a.e_2[] headers, byte[] body, Throwable error) {
    }
}
