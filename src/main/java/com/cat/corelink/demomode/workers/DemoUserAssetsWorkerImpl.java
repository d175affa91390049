/*
 * Builds the demo-mode user and its equipment from locally provided demo data instead of server
 * calls. get returns the user from the demo user agent. For each asset of that user, sync loads
 * the latest record, fault codes, PM data, SOS samples and history readings. It shifts all of
 * their dates with one DemoDatesWorkerImpl and fills blank fields from the user's asset. The
 * history becomes a newest-first, day-by-day series that is stored in the asset manager, and the
 * head of each series replaces the asset in the user's equipment list.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.demomode.agent.DemoUserAgentImpl;
import com.cat.corelink.demomode.providers.DemoAssetsProviderImpl;
import com.cat.corelink.demomode.providers.DemoFaultsProviderImpl;
import com.cat.corelink.demomode.providers.DemoLatestAssetProviderImpl;
import com.cat.corelink.demomode.providers.DemoPMProviderImpl;
import com.cat.corelink.demomode.providers.DemoSOSProviderImpl;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.sos.SOSModel;

import java.util.ArrayList;
import java.util.List;

import o.AppLogger;
import o.AssetManager;
import common.DataSyncWorker;
import o.CoreLinkView;
import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;

public class DemoUserAssetsWorkerImpl implements DataSyncWorker<CatUserModel>
{
	protected CoreLinkView      mActivity;
	protected AssetManager        mManager;
	protected CoreLinkApiFacade mFacade;

	/**
	 * Caches the view's asset store, which sync uses to store each prepared series.
	 */
	public DemoUserAssetsWorkerImpl(CoreLinkView activity)
	{
		mActivity = activity;
		mManager = activity.getAssetManager();
		mFacade = activity.getApiFacade();
	}

	/**
	 * Builds a new DemoUserAgentImpl on every call, so nothing is cached here.
	 */
	@Override
	public CatUserModel get()
	{
		final DemoUserAgentImpl agent = new DemoUserAgentImpl(mActivity);
		return agent.get();
	}

	/**
	 * Changes item in place by replacing its equipment list. freshFetch, prebuilt and callback are
	 * not read. An asset whose history provider returns null is left out of the new list.
	 */
	@Override
	public void sync(CatUserModel item, boolean freshFetch, String prebuilt, IApiTask.Callback callback)
	{
		// Build the demo data of every asset of the user and store its series in the asset store.
		// Do not make a delete call to the server here.
		final List<CatAssetModel> assets   = new ArrayList<>();
		// One dates worker shifts every resource below by the same day count, taken from
		// item.reference_date.
		final DemoDatesWorkerImpl datesMgr = new DemoDatesWorkerImpl(mActivity, item.reference_date);

		// Fetch Data for each asset
		for (final CatAssetModel asset : item.equipment)
		{
			final DemoLatestAssetProviderImpl latestAssetData  = new DemoLatestAssetProviderImpl(mActivity, asset.serialNumber);
			final CatAssetModel               latest           = latestAssetData.get();

			// The latest record is shifted first because update later uses it as a fallback source
			// for the history head.
			datesMgr.update(latest, null);

			final DemoFaultsProviderImpl demoFaults = new DemoFaultsProviderImpl(mActivity, asset.serialNumber);
			// The result of getFaultCodes is dereferenced directly, so it must be non-null on the
			// latest record or a NullPointerException follows.
			latest.getFaultCodes().setHighLevel(demoFaults.get());
			if (latest.getFaultCodes().getHighLevel() != null)
			{
				for (final CatFaultCodesResponse.FaultCodeModel fault : latest.getFaultCodes().getHighLevel())
				{
					datesMgr.update(fault, null);
				}
			}

			final DemoPMProviderImpl demoPM = new DemoPMProviderImpl(mActivity, asset.serialNumber);
			latest.pmData = demoPM.get();
			if (latest.pmData != null)
			{
				datesMgr.update(latest.pmData, null);
			}

			final DemoSOSProviderImpl demoSOS = new DemoSOSProviderImpl(mActivity, asset.serialNumber);
			latest.setSosList(demoSOS.get());
			if (latest.getSosList() != null)
			{
				for (final SOSModel sos : latest.getSosList())
				{
					// A failure on one SOS entry is logged and skipped, so the remaining entries
					// are still shifted.
					try
					{
						datesMgr.update(sos, null);
					}
					catch (Exception e)
					{
						AppLogger.log(e);
					}
				}
			}

			final DemoAssetsProviderImpl demoAssets = new DemoAssetsProviderImpl(mActivity, asset.serialNumber);
			final List<CatAssetModel>    models     = demoAssets.get();
			if (models != null)
			{
				// Read before prepareReadingsWithSeries, which can clear negative readings and pad
				// or trim the list. This requires a non-empty list, since get(0) is called.
				final Double serviceReading = models.get(0).serviceMeterReading;
				for (final CatAssetModel model : models)
				{
					datesMgr.update(model, null);
				}

				// update only fills empty fields, so values from the user's asset win over those
				// from the latest record. The exceptions are favorite, verified and mcc_connected,
				// which are always overwritten, so the latest record's flags remain.
				update(models.get(0), asset);
				update(models.get(0), latest);
				// The returned list replaces models: its first entry is the newest day, and it
				// must be non-empty for the get(0) calls below.
				final List<CatAssetModel> series = prepareReadingsWithSeries(models);

				// Mark the newest entry of the prepared series as the latest reading
				series.get(0).isLatest = true;
				series.get(0).latestServiceMeterReading = serviceReading;
				series.get(0).serviceMeterReadingTime = series.get(0).lastReportedTime;
				// Weekly utilization takes the seven-day working-hours sum that
				// prepareAggregateWorkingReading left on the head.
				series.get(0).setCalculatedWeeklyUtilization(series.get(0).aggWorkingMeterHours);

				// The whole padded series is stored, but only its head is kept on the user.
				mManager.storeSeries(series);

				// Add the asset with data segregated into Series and latest single reading
				assets.add(series.get(0));
			}
		}

		// Replace the user's equipment with the prepared assets
		item.equipment = assets;
	}

	/**
	 * Copies each source field into target only where target's value counts as empty: null,
	 * rejected by AppUtils.checkIfValid, or zero for numeric fields. Nothing happens if either
	 * argument is null. For example, a target latitude of 0.0 with a source of 12.5 becomes 12.5,
	 * while a target of 3.0 stays 3.0.
	 */
	public void update(CatAssetModel target, CatAssetModel source)
	{
		if (source == null || target == null)
		{
			return;
		}

		if (AppUtils.checkIfValid(target.make) == null)
		{
			target.make = source.make;
		}

		if (AppUtils.checkIfValid(target.model) == null)
		{
			target.model = source.model;
		}

		if (AppUtils.checkIfValid(target.stored_address) == null)
		{
			target.stored_address = source.stored_address;
		}

		if (target.getAddressData() == null)
		{
			target.setAddressData(source.getAddressData());
		}

		if (AppUtils.checkIfValid(target.dealer_id) == null)
		{
			target.dealer_id = source.dealer_id;
		}

		if (target.subscription_level == 0)
		{
			target.subscription_level = source.subscription_level;
		}

		if (AppUtils.checkIfValid(target.telemetry_model) == null)
		{
			target.telemetry_model = source.telemetry_model;
		}

		if (AppUtils.checkIfValid(target.active_subscriptions) == null)
		{
			target.active_subscriptions = source.active_subscriptions;
		}

		if (target.reporting_frequency == 0)
		{
			target.reporting_frequency = source.reporting_frequency;
		}

		// A coordinate of exactly 0.0 is treated as unset and replaced.
		if (target.latitude == 0.0)
		{
			target.latitude = source.latitude;
		}

		if (target.longitude == 0.0)
		{
			target.longitude = source.longitude;
		}

		if (AppUtils.checkIfValid(target.address) == null)
		{
			target.address = source.address;
		}

		if (AppUtils.checkIfValid(target.lastReportedTime) == null)
		{
			target.lastReportedTime = source.lastReportedTime;
		}

		if (AppUtils.checkIfValid(target.stored_address) == null)
		{
			target.stored_address = source.stored_address;
		}

		if (target.reporting_frequency == 0)
		{
			target.reporting_frequency = source.reporting_frequency;
		}

		if (target.last_reported_fuel_level == null)
		{
			target.last_reported_fuel_level = source.last_reported_fuel_level;
		}

		if (AppUtils.checkIfValid(target.image_url) == null)
		{
			target.image_url = source.image_url;
		}

		if (AppUtils.checkIfValid(target.group_id) == null)
		{
			target.group_id = source.group_id;
		}

		if (AppUtils.checkIfValid(target.unval_equipment_guid) == null)
		{
			target.unval_equipment_guid = source.unval_equipment_guid;
		}

		if (AppUtils.checkIfValid(target.unval_equipment_id) == null)
		{
			target.unval_equipment_id = source.unval_equipment_id;
		}

		if (target.pmData == null)
		{
			target.pmData = source.pmData;
		}

		if (target.chinaCoordinateId == null)
		{
			target.chinaCoordinateId = source.chinaCoordinateId;
		}

		if (target.weekly_utilization == null)
		{
			target.weekly_utilization = source.weekly_utilization;
		}

		if (target.serviceMeterReading == null)
		{
			target.serviceMeterReading = source.serviceMeterReading;
		}

		if (target.totalFaultsCount == null)
		{
			target.totalFaultsCount = source.totalFaultsCount;
		}

		if (target.faultCodes == null)
		{
			target.setFaultCodes(source.faultCodes);
		}

		if (target.daily_fuel_consumption == null)
		{
			target.daily_fuel_consumption = source.daily_fuel_consumption;
		}

		if (target.weekly_fuel_consumption == null)
		{
			target.weekly_fuel_consumption = source.weekly_fuel_consumption;
		}

		if (target.getDCNOwnerInfo() == null)
		{
			target.setDCNData(source.getDCNOwnerInfo());
		}

		if (target.gps_rollover_status == 0)
		{
			target.gps_rollover_status = source.gps_rollover_status;
		}

		if (target.equipment_id == null)
		{
			target.equipment_id = source.equipment_id;
		}

		if (target.mfgDescription == null)
		{
			target.mfgDescription = source.mfgDescription;
		}

		if (target.serviceMeterReadingTime == null)
		{
			target.serviceMeterReadingTime = source.serviceMeterReadingTime;
		}

		if (target.fuelLevelTime == null)
		{
			target.fuelLevelTime = source.fuelLevelTime;
		}

		if (target.locationsTime == null)
		{
			target.locationsTime = source.locationsTime;
		}

		if (target.getSosList() == null)
		{
			target.setSosList(source.getSosList());
		}

		// These three flags are copied from source even when target already holds values.
		target.favorite = source.favorite;
		target.verified = source.verified;
		target.mcc_connected = source.mcc_connected;
	}

	/**
	 * Runs the preparation steps in order on a newest-first list and returns a new list. Callers
	 * must use the return value, because addMissingDays and removeExtraDays replace the list. An
	 * empty list is returned unchanged.
	 */
	public List<CatAssetModel> prepareReadingsWithSeries(List<CatAssetModel> models)
	{
		/*
		  Prepare series data and update "fuel consumption" in the series data.
		 */
		if (!models.isEmpty())
		{
			printSeries(models);
			// The fuel steps run before padding, so consumption is computed only between real
			// readings; padded days later copy fuel values from the head.
			prepareFuelDailyConsumption(models);
			prepareFuelWeeklyConsumption(models);
			prepareFuelLevels(models);
			updateLastReportedForAsset(models);
			// Padding changes the indices, so the meter steps that look at neighbouring entries
			// run after it.
			models = addMissingDays(models);

			// Prepares Series Data for Service/Working/Idle readings independently.
			prepareServiceReading(models);
			prepareIdleReading(models);
			prepareWorkingReading(models);
			prepareAggregateWorkingReading(models);
			// Trimming comes after the meter steps, so entries near the cutoff still pick up an
			// older neighbour's reading.
			models = removeExtraDays(models);
			// A single entry starts at -1 and can rise to at most 0, so hasUtilizationData is
			// false for it.
			int utilization = models.size() == 1 ? -1 : 0;

			// Count the entries with service or working meter readings; negative readings are cleared and skipped.
			for (final CatAssetModel model : models)
			{
				if (model.serviceMeterReading != null && model.serviceMeterReading < 0)
				{
					model.serviceMeterReading = null;
					continue;
				}

				if (model.workingServiceMeterReading != null && model.workingServiceMeterReading < 0)
				{
					model.workingServiceMeterReading = null;
					continue;
				}

				if (model.idleServiceMeterReading != null && model.idleServiceMeterReading < 0)
				{
					model.idleServiceMeterReading = null;
					continue;
				}

				// && binds tighter than ||, so an entry with a working reading is counted even
				// when utilization is negative.
				if (utilization >= 0 && model.serviceMeterReading != null || model.workingServiceMeterReading != null)
				{
					utilization++;
				}
			}

			printSeries(models);
			// Stored on the head only, which requires at least one entry to remain after
			// removeExtraDays.
			models.get(0).utilization = utilization;
			models.get(0).hasUtilizationData = (utilization > 0);
		}

		return models;
	}

	/**
	 * Calls the date and working-hours getters on each entry and discards the results.
	 */
	protected void printSeries(List<CatAssetModel> models)
	{
		for (CatAssetModel model : models)
		{
			model.getDate();
			model.getWorkingHours();
		}
	}

	/**
	 * If the head has no lastReportedTime, it takes the first non-null one found, scanning from
	 * newest to oldest.
	 */
	protected void updateLastReportedForAsset(List<CatAssetModel> models)
	{
		if (models != null)
		{
			for (CatAssetModel model : models)
			{
				if (model.lastReportedTime != null)
				{
					if (models.get(0).lastReportedTime == null)
					{
						models.get(0).lastReportedTime = model.lastReportedTime;
					}

					break;
				}
			}
		}
	}

	/**
	 * Returns a new newest-first list with one entry per day. Empty placeholders built from the
	 * head fill the gaps, and entries older than the cutoff are dropped. The cutoff is the older
	 * of the oldest entry's date and 15 days ago. The list is padded to at least seven entries.
	 * Null or empty input returns null.
	 */
	public List<CatAssetModel> addMissingDays(List<CatAssetModel> models)
	{
		if (models == null || models.isEmpty())
		{
			return null;
		}

		final LocalDate       todayDate     = DateTime.now().minusDays(15).toLocalDate();
		LocalDate             oldestDate    = new DateTime(models.get(models.size() - 1).getDate()).toLocalDate();
		oldestDate = (oldestDate.isBefore(todayDate)) ? oldestDate : todayDate;
		final CatAssetModel   referenceMh   = models.get(0);
		LocalDate             newestDate    = DateTime.now().toLocalDate();
		// If the head has no date, newestModDate falls back to the cutoff.
		final LocalDate       newestModDate = referenceMh.getDate() != null ? new DateTime(referenceMh.getDate()).toLocalDate() : oldestDate;
		final List<CatAssetModel> toReturn      = new ArrayList<>();
		CatAssetModel             bufferModel;

		// The plot starts today, or on the head's date if that date is later.
		if (newestDate.isBefore(newestModDate))
		{
			newestDate = newestModDate;
		}
		LocalDate plotBegin = newestDate;

		// When the head is older than the plot start, a placeholder is added for the start day.
		// For example, with today on the 10th and the head on the 8th, the 10th gets a placeholder
		// and the loop then fills the 9th.
		if (!newestModDate.equals(plotBegin))
		{
			bufferModel = buildEmptyAssetWithDate(referenceMh, plotBegin.toString());
			bufferModel.date = plotBegin.toString();
			toReturn.add(bufferModel);

			if (models.isEmpty())
			{
				models.add(bufferModel);
			}
		}

		for (int i = 0; i < models.size(); i++)
		{
			final CatAssetModel modelToCheck = models.get(i);
			LocalDate           equipDate;
			try
			{
				equipDate = new DateTime(modelToCheck.getDate()).toLocalDate();
			}
			catch (IllegalInstantException e)
			{
				equipDate = new DateTime(modelToCheck.getDate()).toLocalDate();
			}
			// Fill the days missing between the previous entry and this one
			if (!plotBegin.isEqual(equipDate))
			{
				// Walks back one day at a time from the day before plotBegin. It stops at the
				// entry's own date or at the cutoff, whichever comes first.
				LocalDate iter = plotBegin.minusDays(1);
				while (!iter.equals(equipDate) && iter.isAfter(oldestDate))
				{
					bufferModel = buildEmptyAssetWithDate(referenceMh, iter.toString());
					toReturn.add(bufferModel);
					iter = iter.minusDays(1);
				}
			}
			// An entry dated before the cutoff is dropped, but the loop still moves on to the next
			// one.
			if (!oldestDate.isAfter(equipDate))
			{
				toReturn.add(modelToCheck);
			}
			// Continue from the date of the last added entry
			plotBegin = new DateTime(toReturn.get(toReturn.size() - 1).getDate()).toLocalDate();
		}

		// Add remaining empty graphs
		while (toReturn.size() < 7)
		{
			// Each pad is dated one day before the current last entry, so the list stays newest
			// first and gap-free.
			final String newDateVal = new DateTime(toReturn.get(toReturn.size() - 1).getDate()).toLocalDate().minusDays(1).toString();
			bufferModel = buildEmptyAssetWithDate(referenceMh, newDateVal);
			toReturn.add(bufferModel);
		}

		return toReturn;
	}

	/**
	 * Creates a placeholder for a day with no readings. Date and created_at are set to the day;
	 * identity, fuel and aggregate fields are copied from refAsset; meter readings stay unset.
	 */
	protected CatAssetModel buildEmptyAssetWithDate(CatAssetModel refAsset, String date)
	{
		CatAssetModel toReturn = new CatAssetModel();
		toReturn.date = date;
		toReturn.created_at = date;
		if (refAsset == null)
		{
			return toReturn;
		}
		else
		{
			toReturn.model = refAsset.model;
			toReturn.make = refAsset.make;
			toReturn.utilization = refAsset.utilization;
			toReturn.serialNumber = refAsset.serialNumber;
			toReturn.aggWorkingMeterHours = refAsset.aggWorkingMeterHours;
			toReturn.fuelLevelTime = refAsset.fuelLevelTime;
			toReturn.fuelLevel = refAsset.fuelLevel;
			toReturn.fuelUOM = refAsset.fuelUOM;
			toReturn.fuelLevelUOM = refAsset.fuelLevelUOM;
			toReturn.last_reported_fuel_level = refAsset.last_reported_fuel_level;
			toReturn.weekly_fuel_consumption = refAsset.weekly_fuel_consumption;
			toReturn.locationsTime = refAsset.locationsTime;
		}

		return toReturn;
	}

	protected void prepareFuelDailyConsumption(List<CatAssetModel> equipmentHistory)
	{
		// Daily consumption is the difference of the cumulative fuel to the next (older) entry
		for (int i = 0; i < equipmentHistory.size() - 1; i++)
		{
			CatAssetModel model = equipmentHistory.get(i);
			int           id    = i + 1;
			if (id < equipmentHistory.size())
			{
				final CatAssetModel modelPrev = equipmentHistory.get(id);
				// A zero older reading counts as missing, so no difference is taken. The last
				// entry has no older neighbour and keeps its value. For example, cumulative values
				// of 120 then 100 give 20.
				if (modelPrev.getCumulativeFuel() != 0.0)
				{
					model.daily_fuel_consumption = (model.getCumulativeFuel() - modelPrev.getCumulativeFuel());
				}
			}
		}
	}

	/**
	 * Sums every entry's daily consumption, counting null as zero, and gives each entry that
	 * total. Lists with fewer than three entries get 0 instead. For example, daily values of 5, 7
	 * and null give 12 on all three entries.
	 */
	protected void prepareFuelWeeklyConsumption(List<CatAssetModel> equipmentHistory)
	{
		if (equipmentHistory == null || equipmentHistory.isEmpty())
		{
			return;
		}

		double totalUsage = 0;

		for (CatAssetModel model : equipmentHistory)
		{
			totalUsage += (model.daily_fuel_consumption != null) ? model.daily_fuel_consumption : 0;
		}

		for (CatAssetModel model : equipmentHistory)
		{
			model.weekly_fuel_consumption = equipmentHistory.size() < 3 ? 0 : totalUsage;
		}
	}

	/**
	 * If the head has no fuel level, it takes the newest non-null one. Every entry missing a
	 * level, a last-reported level or a unit then takes the head's value.
	 */
	protected void prepareFuelLevels(List<CatAssetModel> models)
	{
		if (models == null || models.isEmpty())
		{
			return;
		}

		if (models.get(0).fuelLevel == null)
		{
			for (CatAssetModel model : models)
			{
				if (model.fuelLevel != null)
				{
					models.get(0).fuelLevel = model.fuelLevel;
					break;
				}
			}
		}

		for (CatAssetModel model : models)
		{
			if (model.last_reported_fuel_level == null)
			{
				model.last_reported_fuel_level = models.get(0).last_reported_fuel_level;
			}

			if (model.fuelLevel == null)
			{
				model.fuelLevel = models.get(0).fuelLevel;
			}

			if (AppUtils.checkIfValid(model.fuelUOM) == null)
			{
				model.fuelUOM = models.get(0).fuelUOM;
			}

			if (AppUtils.checkIfValid(model.fuelLevelUOM) == null)
			{
				model.fuelLevelUOM = models.get(0).fuelLevelUOM;
			}
		}
	}

	/**
	 * Sums working hours over the first seven entries and stores the sum, and whether it is
	 * positive, on the head. The sublist shares its head with the caller's list.
	 */
	protected void prepareAggregateWorkingReading(List<CatAssetModel> models)
	{
		if (models == null || models.isEmpty())
		{
			return;
		}

		final List<CatAssetModel> temp = new ArrayList<>();

		double aggWorkingHours = 0.0;
		if (models.size() > 7)
		{
			models = models.subList(0, 7);
		}

		for (CatAssetModel model : models)
		{
			aggWorkingHours += model.getWorkingHours();
		}

		models.get(0).aggWorkingMeterHours = aggWorkingHours;
		models.get(0).hasWorkingHours = aggWorkingHours > 0;
	}

	/**
	 * Keeps the leading items dated within the last seven days, dropping the rest.
	 */
	protected List<CatAssetModel> removeExtraDays(List<CatAssetModel> actual)
	{
		// The cutoff is exclusive: an entry dated exactly seven days ago is dropped, so today plus
		// six earlier days remain.
		final LocalDate           cap    = DateTime.now().minusDays(7).toLocalDate();
		final List<CatAssetModel> valid  = new ArrayList<>();
		CatAssetModel             toAdd;
		if (actual != null && !actual.isEmpty())
		{
			for (final CatAssetModel item : actual)
			{
				final LocalDate da = new DateTime(item.getDate()).toLocalDate();
				if (da.isAfter(cap))
				{
					toAdd = item;
					valid.add(toAdd);
				}
				else
				{
					// Stops at the first old entry, which relies on the list being ordered newest
					// first.
					break;
				}
			}
		}

		return valid;
	}

	/**
	 * For each entry, finds the next older entry with an idle reading and stores that reading as
	 * the previous one. For example, readings of 10, null and 6 give the first two entries a
	 * previous reading of 6. The last entry has no older entry, so it gets its own reading.
	 */
	protected void prepareIdleReading(List<CatAssetModel> models)
	{
		for (int i = 0; i < models.size(); i++)
		{
			int offset = 1;
			while (i + offset < models.size() && models.get(i + offset).idleServiceMeterReading == null)
			{
				offset++;
			}

			if (i + offset >= models.size())
			{
				setPreviousIdle(models, i, models.size() - 1);
			}
			else
			{
				setPreviousIdle(models, i, i + offset);
			}
		}
	}

	/**
	 * Uses the same search as prepareIdleReading, applied to working readings.
	 */
	protected void prepareWorkingReading(List<CatAssetModel> models)
	{
		for (int i = 0; i < models.size(); i++)
		{
			int offset = 1;

			while (i + offset < models.size() && models.get(i + offset).workingServiceMeterReading == null)
			{
				offset++;
			}

			if (i + offset >= models.size())
			{
				setPreviousWorking(models, i, models.size() - 1);
			}
			else
			{
				setPreviousWorking(models, i, i + offset);
			}
		}
	}

	protected void prepareServiceReading(List<CatAssetModel> models)
	{
		// Prepare service readings, and compute previous service meter reading (next item in list) forming a tuple.
		for (int i = 0; i < models.size(); i++)
		{
			int offset = 1;

			while (i + offset < models.size() && models.get(i + offset).serviceMeterReading == null)
			{
				offset++;
			}

			// With exactly seven entries, the last one gets no previous reading. Otherwise, an
			// entry with no older reading takes the last entry's reading, which may be null.
			if (models.size() == 7 && i == models.size() - 1)
			{
				break;
			}
			else if (i + offset >= models.size())
			{
				setPreviousMeter(models, i, models.size() - 1);
			}
			else
			{
				setPreviousMeter(models, i, i + offset);
			}
		}
	}

	protected void setPreviousIdle(List<CatAssetModel> models, int index, int searchIndex)
	{
		// A missing idle reading is stored as 0.0 rather than null.
		models.get(index).prevIdleServiceMeterReading = models.get(searchIndex).idleServiceMeterReading == null ? 0.0 : models.get(searchIndex).idleServiceMeterReading;
	}

	protected void setPreviousWorking(List<CatAssetModel> models, int index, int searchIndex)
	{
		models.get(index).prevWorkingServiceMeterReading = models.get(searchIndex).workingServiceMeterReading == null ? 0.0 : models.get(searchIndex).workingServiceMeterReading;
	}

	/**
	 * Unlike idle and working readings, a missing service reading stays null.
	 */
	protected void setPreviousMeter(List<CatAssetModel> models, int index, int searchIndex)
	{
		models.get(index).prevServiceMeterReading = models.get(searchIndex).serviceMeterReading == null ? null : models.get(searchIndex).serviceMeterReading;
	}
}
