/*
 * A timed task that runs a wrapped Runnable and then calls its owner's afterTask, even if the
 * runnable throws.
 */
package o;

public final class TimedRunnable extends BaseTimedTask {

	private final Runnable runnable;

	public TimedRunnable(Runnable runnable, long time, TaskOwner owner) {
		super(time, owner);
		this.runnable = runnable;
	}

	@Override
	public void run() {
		try {
			this.runnable.run();
		} finally {
			this.owner.afterTask();
		}
	}

	@Override
	public String toString() {
		// Identifies the runnable by its class name and hex address, followed by the time and the
		// owner.
		return "Task[" + ObjectDescriptor.getClassSimpleName(this.runnable) + '@' +
				ObjectDescriptor.getHexAddress(this.runnable) + ", " + this.time + ", " + this.owner + ']';
	}
}
