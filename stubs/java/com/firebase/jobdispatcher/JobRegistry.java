// Part of the Firebase JobDispatcher stand-in (the library is not served here): the scheduled jobs
// of the app, kept per Application (process-wide, as Play services would keep them). Starts are
// posted on a Handler of the main Looper: a job starts at its window start; a recurring job then
// every window end (its period), so each start falls in [start, end] of its own period; a run
// finished with needsReschedule starts again after the retry strategy's backoff. A start is
// context.startService(new Intent(context, service)) carrying the tag, a run id and the extras.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class JobRegistry {

    private static final Map<Context, JobRegistry> REGISTRIES = new WeakHashMap<>();

    private static final class Entry {
        final Job job;
        final Context context;
        final Set<Long> openRuns = new HashSet<>();
        int tries;

        Entry(Job job, Context context) {
            this.job = job;
            this.context = context;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Entry> jobs = new HashMap<>();
    private long nextRunId = 1;

    static JobRegistry of(Context context) {
        Context key = context.getApplicationContext();
        synchronized (REGISTRIES) {
            JobRegistry registry = REGISTRIES.get(key);
            if (registry == null) {
                registry = new JobRegistry();
                REGISTRIES.put(key, registry);
            }
            return registry;
        }
    }

    synchronized void schedule(Context context, Job job) {
        Entry current = jobs.get(job.getTag());
        if (current != null) {
            if (!job.shouldReplaceCurrent()) {
                return;
            }
            handler.removeCallbacksAndMessages(current);
        }
        Entry entry = new Entry(job, context);
        jobs.put(job.getTag(), entry);
        post(entry, job.getTrigger().getWindowStart() * 1000L, true);
    }

    synchronized void cancel(String tag) {
        Entry entry = jobs.remove(tag);
        if (entry != null) {
            handler.removeCallbacksAndMessages(entry);
        }
    }

    synchronized void cancelAll() {
        for (Entry entry : jobs.values()) {
            handler.removeCallbacksAndMessages(entry);
        }
        jobs.clear();
    }

    /** Ends one run; ignored for runs already ended and for jobs cancelled or replaced since. */
    synchronized void finish(String tag, long runId, boolean needsReschedule) {
        Entry entry = jobs.get(tag);
        if (entry == null || !entry.openRuns.remove(runId)) {
            return;
        }
        if (needsReschedule) {
            entry.tries++;
            post(entry, entry.job.getRetryStrategy().backoffMillis(entry.tries), false);
        } else {
            entry.tries = 0;
            if (!entry.job.isRecurring() && entry.openRuns.isEmpty()) {
                jobs.remove(tag);
                handler.removeCallbacksAndMessages(entry);
            }
        }
    }

    private void post(final Entry entry, long delayMillis, final boolean periodic) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                start(entry, periodic);
            }
        }, entry, SystemClock.uptimeMillis() + delayMillis);
    }

    private synchronized void start(Entry entry, boolean periodic) {
        Job job = entry.job;
        if (jobs.get(job.getTag()) != entry) {
            return;
        }
        if (periodic && job.isRecurring()) {
            post(entry, job.getTrigger().getWindowEnd() * 1000L, true);
        }
        long runId = nextRunId++;
        entry.openRuns.add(runId);
        Intent intent = new Intent(entry.context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag())
                .putExtra(JobService.EXTRA_RUN_ID, runId);
        if (job.getExtras() != null) {
            intent.putExtra(JobService.EXTRA_JOB_EXTRAS, job.getExtras());
        }
        try {
            entry.context.startService(intent);
        } catch (RuntimeException notAllowedNow) { // e.g. background start limits
            finish(job.getTag(), runId, true);
        }
    }
}
