/*
 * Runs a worker thread that drains DeviceLostEvent entries from a TaskQueue and hands each to a
 * TaskExecutor as a RetryTask. A retry looks the device up, waits up to TIMEOUT_MS for it, then
 * either restores the channel snapshots for that channel id through DeviceManager or puts the
 * event back into the queue.
 */
package io.nn.neun;

public class DeviceLostTaskDispatcher extends Thread {

    public static final String THREAD_NAME = "DeviceLostTaskDispatcher";
    public static final int TIMEOUT_MS = 30_000;

    public final TaskQueue taskQueue;
    public final DeviceManager deviceManager;
    public final TaskExecutor executor;

    public DeviceLostTaskDispatcher(TaskQueue taskQueue, DeviceManager deviceManager, TaskExecutor executor) {
        super(ThreadUtils.getThreadGroup(), THREAD_NAME);
        this.taskQueue = taskQueue;
        this.deviceManager = deviceManager;
        this.executor = executor;
    }

    @Override
    public void run() {
        // Ends on interrupt or when poll returns null; an event polled while the executor is
        // unavailable is neither run nor requeued.
        while (!Thread.currentThread().isInterrupted()) {
            DeviceLostEvent event = taskQueue.poll();
            if (event == null) {
                break;
            }
            if (executor.isAvailable()) {
                executor.execute(new RetryTask(event));
            }
        }
    }

    public class RetryTask extends TaskExecutor.Task {

        public final DeviceLostEvent task;

        public RetryTask(DeviceLostEvent task) {
            this.task = task;
        }

        @Override
        public void execute() {
            String deviceId = task.getDeviceId();
            String channelId = task.getChannelId();
            Device device = taskQueue.findDevice(deviceId, channelId);
            // A device no longer found has its task removed instead of retried.
            if (device == null) {
                taskQueue.removeTask(deviceId, channelId);
                return;
            }
            boolean result = waitForDevice(device, channelId);
            Logger.debug(THREAD_NAME, "device=" + DeviceUtils.describe(device) + ", channel=" + channelId + ", success=" + result);
            if (result) {
                restoreChannels(device, channelId);
            } else {
                taskQueue.requeue(task);
            }
        }
    }

    public boolean waitForDevice(Device device, String channelId) {
        return DeviceUtils.waitFor(device, channelId, TIMEOUT_MS);
    }

    public final void restoreChannels(Device device, String channelId) {
        // Every snapshot for this channel id is restored onto the found device.
        for (ChannelSnapshot snapshot : deviceManager.findChannels(channelId)) {
            deviceManager.restoreChannel(snapshot, device);
        }
    }
}
