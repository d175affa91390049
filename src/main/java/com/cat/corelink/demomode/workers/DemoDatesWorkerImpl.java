/*
 * Moves the timestamps of a demo resource forward so that recorded demo data looks current. The
 * constructor parses the user's reference date in MM/dd/yyyy form. update counts whole days from
 * that date to now and moves the created, last-reported and updated dates forward by that count
 * plus one. Null dates are skipped, and the callback is not read.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import o.AssetManager;
import o.CoreLinkView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DemoDatesWorkerImpl implements IDemoDatesWorker
{
	/**
	 * Milliseconds in one day, 86,400,000, which fits in an int.
	 */
	final              int             DIFF_CONST = 24 * 60 * 60 * 1000;
	CoreLinkView mActivity;
	AssetManager  mManager;
	CoreLinkApiFacade mFacade;
	DateTime           mReferenceDate;

	public DemoDatesWorkerImpl(CoreLinkView activity, String referenceDate)
	{
		mActivity = activity;
		mManager = activity.getAssetManager();
		mFacade = activity.getApiFacade();
		mReferenceDate = DateTime.parse(referenceDate, DateTimeFormat.forPattern("MM/dd/yyyy"));
	}

	@Override
	public void update(ITimestampedResource resource, IApiTask.Callback callback)
	{
		final DateTime current = DateTime.now();
		// Integer division truncates, so a gap of 2.5 days gives diff 2 and add 3.
		final int      diff    = (int) ((current.getMillis() - mReferenceDate.getMillis()) / DIFF_CONST);
		final int      add     = diff + 1;

		if (resource.getCreatedDate() != null)
		{
			final DateTime created = new DateTime(resource.getCreatedDate());
			// The date is written back as a local date-time string with no zone offset.
			resource.setCreatedDate(created.plusDays(add).toLocalDateTime().toString());
		}

		if (resource.getLastReportedDate() != null)
		{
			final DateTime reported = new DateTime(resource.getLastReportedDate());
			resource.setLastReportedDate(reported.plusDays(add).toLocalDateTime().toString());
		}

		if (resource.getUpdatedDate() != null)
		{
			final DateTime updated = new DateTime(resource.getUpdatedDate());
			resource.setUpdatedDate(updated.plusDays(add).toLocalDateTime().toString());
		}
	}
}
