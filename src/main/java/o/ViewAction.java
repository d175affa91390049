/*
 * Defines a closed set of UI actions: the private constructor leaves only the nested ShowInfo,
 * Back and Close able to extend it. Back and Close are single shared instances compared by
 * identity, while ShowInfo compares by its info text.
 */
package o;

import java.util.Objects;

public abstract class ViewAction implements UiAction {
	public static final class ShowInfo extends ViewAction {
		private String info;

		@Override
		public final boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (!(object instanceof ViewAction.ShowInfo)) {
				return false;
			}
			ViewAction.ShowInfo showSomeInfo = (ViewAction.ShowInfo) object;
			// Objects.equals makes this null-tolerant, so two ShowInfo objects with null info are
			// equal.
			if (!Objects.equals(info, showSomeInfo.info)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			return Objects.hashCode(info);
		}

		@Override
		public final String toString() {
			return new StringBuilder().append("ShowSomeInfo(info=").append(info).append(')').toString();
		}

		protected ShowInfo() {
		}
	}

	public static final class Back extends ViewAction {
		public static final ViewAction.Back BACK = new ViewAction.Back();

		private Back() {
		}
	}

	public static final class Close extends ViewAction {
		public static final ViewAction.Close CLOSE = new ViewAction.Close();

		private Close() {
		}
	}

	private ViewAction() {
	}
}
