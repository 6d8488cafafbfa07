package com.calnevik.localizer.particle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.calnevik.core.graph.Graph;
import com.calnevik.core.pojo.Particle;
import com.calnevik.core.pojo.Pose;
import com.calnevik.endpoint.indooraendpoint.model.PerformanceReport;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.localizer.OccupancyManager;
import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Tracks a 2D pose with a weighted particle cloud. Motion comes from predict, and prediction lists
 * reweight and resample the cloud in updateWithScan.
 */
public class ParticleFilter
{
	/**
	 * Only Enforced and LongWait change behaviour, by making initFromScan replace off-map
	 * particles.
	 */
	public enum ResampleMode
	{
		Default,
		Enforced,
		LongWait
	}

	private boolean   constrainToMap = false;
	private boolean adaptiveResample = false;
    private boolean     initialized;
    private boolean      ready          = true;

	private List<Particle> particles;
	private List<Pose>     poseHistory;

	private Pose       estimate = new Pose();
	private List<PointF> observedPoints;

    private int      particleCount;
	private float        scale;

	private int    startIndex;
	private int    endIndex;
	private double motionSum;
	private float         sigma;
	private float    effectiveRatio,
					 interpolationRatio,
					 smoothing,
					 mapResolution,
					 trimRatio;
	private int resampleInterval, resampleCount, updateCount, moveCount, lastResampleMoveCount;
	private OccupancyManager geofence;
	private long             geofenceDuration;
	private boolean forceResample;

	private Bitmap       floorMap;
	/**
	 * Layout read by predict: [0] and [1] are the heading noise mean and standard deviation; [2]
	 * and [3] are the distance noise mean and standard deviation as fractions of the step length.
	 * parseParams must therefore yield at least four values, and copy clones this array, so it
	 * must not be null.
	 */
	private float[]      motionNoiseParams      = new float[] {0,0,0,0};
	private ResampleMode resampleMode           = ResampleMode.Default;

	private float kernelCoefficient;
	private float          normalizer;

	private Random     random;

	private Graph graph = null;

	/**
	 * Constructs the filter from a configuration report
	 * @param pr The configuration values to use
	 */
	public ParticleFilter(PerformanceReport pr){
		observedPoints = new ArrayList<>();
		startIndex = 0;
		endIndex = 0;

		// fixed seed makes the random sequence repeatable
		random = new Random(0);

		this.particleCount =  pr.getPathFinderStatus();
		particles          =  new ArrayList<>();
		poseHistory        =  new ArrayList<>();
		this.sigma = pr.getStandardDeviation();
		interpolationRatio = pr.getResponsePercent();
		effectiveRatio = pr.getRowPercent();
		smoothing = pr.getPower();
		resampleInterval = pr.getRefreshFrequency();
		trimRatio = pr.getCoverageCheckPassRate();
	    resampleCount = pr.getNumberOfPathVertexCount();
		forceResample = pr.getRewardMode();
		adaptiveResample = pr.getRetry();
		motionNoiseParams = parseParams(pr.getNodePath());
		resampleMode = parseMode(pr.getImageName());

		// kernelCoefficient and normalizer are -1/(2σ²) and 2πσ², so likelihood is the 2D
		// isotropic Gaussian density. With σ = 2 they are -0.125 and about 25.13.
		kernelCoefficient = -1.0f / (sigma * 2.0f * sigma);
		normalizer = sigma * (float) (2 * Math.PI) * sigma;

	}

	/****************************************************************************************/

	/**
	 * Constructs the filter
	 * @param particleCount The number of particles to use
	 * @param startIndex The start index
	 * @param endIndex The end index
	 */
	public ParticleFilter(int particleCount, int startIndex, int endIndex)
	{
		observedPoints = new ArrayList<>();
		this.startIndex = startIndex;
		this.endIndex = endIndex;

		// fixed seed makes the random sequence repeatable
		random = new Random(0);

		this.particleCount =  particleCount;
		particles          =  new ArrayList<>();
		poseHistory        =  new ArrayList<>();
	}

	/****************************************************************************************/

	/**
	 * Adds Gaussian noise to a value
	 * @param min The value to add the noise to
	 * @param max The standard deviation of the noise
	 * @return min plus a random number from a Gaussian distribution with standard deviation max
	 * @throws LocalizerException
	 */
	private double addNoise(double min, double max) throws LocalizerException
	{
		try
		{
			return gaussianNoise(max) + min;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Returns adjusted probability between two single points
	 * @param x1 First x coordinate
	 * @param y1 First y coordinate
	 * @param x2 Second x coordinate
	 * @param y2 Second y coordinate
	 * @return Computed probability between the given points
	 * @throws LocalizerException
	 */
	private double likelihood(double x1, double y1, double x2, double y2) throws LocalizerException
	{
		try
		{
	        // Gaussian density of the squared distance. With σ = 2 and points 2 apart this gives
	        // exp(-0.5) / 25.13 ≈ 0.024.
	        return Math.pow(Math.E, kernelCoefficient * (Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2))) / normalizer;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Returns adjusted probability between a point and a set of predicted points
	 * @param p A single point from a particle cloud
	 * @param dps A set of predicted points
	 * @return Weighted sum of the likelihoods between the given point and the set of points
	 * @throws LocalizerException
	 */
	private double observationLikelihood(Pose p, List<Prediction> dps) throws LocalizerException
	{
		try
		{
	        double py = 0;
	        if (p == null)
	        {
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "p=null");
			}
	        if (dps == null)
	        {
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "dps=null");
			}
	        for (Prediction dp: dps)
	    	{
	            py += dp.getProb() * likelihood(dp.getX(), dp.getY(), p.getX(), p.getY());
	        }
	        return py;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Generates new particles around the positions predicted by a sensor
	 * @param number The number of particles to generate in total
	 * @param DPs List of predicted positions from a particular sensor
	 * @param theta A heading to use for each particle, or null for random headings
	 * @return The combined list of particles
	 * @throws LocalizerException
	 */
	private List<Particle> sampleFromObservations(int number, List<Prediction> DPs, Float theta) throws LocalizerException {
		try
		{
			List<Particle> particles = new ArrayList<>();

			if (DPs == null) {
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument,"dps=null");
			}

			if (DPs.size() == 0) {
				// return empty list to signal no more particles to add
				return particles;
			}

			// create cumulative list to aid with selecting proportionally
			double pSum = 0;
			for (Prediction dp : DPs) {
				pSum += dp.getProb();
			}
			// This is systematic resampling: one random offset in [0, interval), then fixed steps.
			// With presences 0.5, 0.3, 0.2, number 4 and offset 0.1, the levels 0.1, 0.35, 0.6,
			// 0.85 pick indices 0, 0, 1, 2. If every presence is 0, every pick is index 0.
			double interval = pSum / (float) number;
			double leveledSum = random.nextDouble() * interval;
			int index = 0;
			double ySum = DPs.get((0)).getProb();

			for (int i = 0; i < number; i++) {
				// skip along until we find the right leveledSum
				while (leveledSum > ySum && index < DPs.size() - 1) {
					index++;
					ySum += DPs.get((index)).getProb();
				}
				// increment our leveledSum for the next iteration
				leveledSum += interval;

				Prediction dp = DPs.get((index));
				double
						x = dp.getX(),
						y = dp.getY(),
						py = dp.getProb();

				double
						th,
						xn = x + gaussianNoise(sigma),
						yn = y + gaussianNoise(sigma);
				if (theta == null)
					th = normalizeAngle(random.nextFloat() * 2 * Math.PI);
				else
					th = theta.doubleValue();

				// The sample's weight shrinks with the distance its jitter moved it from the
				// prediction.
				py *= likelihood(x, y, xn, yn);
				Particle p = new Particle();
				p.setPose(new Pose((float) xn, (float) yn, (float) th));
				p.setWeight(py);
				particles.add(p);
			}

			return particles;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Generates a new set of particles placed in a region around potential locations suggested by sensors
	 * @param DPs List of potential locations
	 * @param numParticles The number of new particles to generate
	 * @return The new list of particles around suggested points
	 * @throws LocalizerException
	 */
	private List<Particle> seedParticles(List<Prediction> DPs, int numParticles) throws LocalizerException
	{
		try
		{
			if (particles == null)
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			List<Particle> newParticles = new ArrayList<>();

	        // keep the same heading for all seeded particles
			double th = estimate.getTheta();

	        // Each prediction with presence above 0.0001 contributes numParticles identical
	        // particles at its exact point, with no positional noise. The result size is therefore
	        // the qualifying count × numParticles.
	        for (Prediction dp: DPs)
	        {
	        	if (dp.getProb() > 0.0001)
	        	{
		            for (int it = 0; it < numParticles; it++)
		            {
		                Particle p = new Particle();
		                p.setNew(true);
		                p.setSelCount(2);

		                Pose pose = new Pose(dp.getX(), dp.getY(), (float)th);
		                p.setPose(pose);
		                double weight = observationLikelihood(pose, DPs);
		                p.setWeight(weight);
		                newParticles.add(p);
		            }
	        	}

	        }

			return newParticles;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Discards the lowest probability particles
	 * @param number The number of particles to discard in total
	 * @throws LocalizerException
	 */
	private void discardLowest(double number) throws LocalizerException
	{
		try
		{
			if (particles == null)
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			// removes the lowest particles
			int count = (int) number;
			Collections.sort(particles);
			int i = 0;
			while (i < count && !particles.isEmpty()) {
				i++;
				particles.remove(0);
			}
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}

	}

	/****************************************************************************************/

	/**
	 * Discards the lowest particles then resamples a new group of particles in terms of proportional probability
	 * @param DPs Suggested points from which to seed particles
	 * @throws LocalizerException
	 */
	private void resample(List<Prediction> DPs) throws LocalizerException
	{
		try
		{
			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			// remove the worst performers
			float ratio = effectiveRatio;
			// The discard runs first, so resampled particles are drawn only from the survivors.
			// The count is truncated toward zero.
			discardLowest(particleCount * ratio);

			// seed new randoms around suggested values to handle recovery
			int rdmParticleCount = DPs.size()== 1 && DPs.get(0).getProb() > 0.99
								   ? (int)(particleCount * 0.4)
								   :  resampleCount;


			List<Particle> newParticles = seedParticles(DPs, rdmParticleCount);
			if (newParticles.size() > particleCount)
				newParticles = new ArrayList<>(newParticles.subList(0, particleCount));

			// scale down the weight of the new particles
			for (Particle p : newParticles)
			{
				// New particles keep (1 - smoothing) of their likelihood weight. With smoothing
				// 0.8 that is 0.2.
				double py = smoothing * 0 + (1 - smoothing) * p.getWeight();
				p.setWeight(py);
			}

			// The seeds are capped at particleCount above, so the total stays particleCount.
			int resampledCount = particleCount - newParticles.size();
			// create the remaining particles
			List<Particle> resampledParticles = resampleParticles(particles, resampledCount);

			// add the new particles to our list
			particles.clear();
			particles.addAll(newParticles);
			particles.addAll(resampledParticles);

			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	private float[] parseParams (String nodePath)
	{
		// An empty path gives zero noise, and a non-numeric entry throws NumberFormatException.
		if(nodePath == null || nodePath.isEmpty())
			return new float[] {0,0,0,0};
		String[] strings = nodePath.split(",");
		float[] floats = new float[strings.length];
		for(int i = 0; i<strings.length; i++)
			floats[i] = Float.parseFloat(strings[i]);
		return floats;
	}

	/****************************************************************************************/

	private double gaussianNoise(double m) throws LocalizerException
	{
		try
		{
			// Return random number from the normal distribution:
			return m * random.nextGaussian();
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	private ResampleMode parseMode(String mode)
	{
		ResampleMode resampleMode = ResampleMode.Default;
		if(mode == null || mode.isEmpty())
			return resampleMode;
		// Matching ignores case, and unknown names fall back to Default.
		String up = mode.toUpperCase();
		if(up.equals("ENFORCED"))
			resampleMode = ResampleMode.Enforced;
		else if(up.equals("LONGWAIT"))
			resampleMode = ResampleMode.LongWait;
		else if(up.equals("DEFAULT"))
			resampleMode = ResampleMode.Default;
		return resampleMode;
	}

	/****************************************************************************************/

	/**
	 * Resamples particles proportionally to their weight while adding Gaussian noise to their positions
	 * @param particles List of particles to decide whether to pick
	 * @param particleCount The number of particles to resample in total
	 * @return The resampled particles based on their initial probability
	 * @throws LocalizerException
	 */
	private List<Particle> resampleWeighted(List<Particle> particles, int particleCount) throws LocalizerException
	{
		try
		{
			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			List<Particle> newParticles = new ArrayList<Particle>();

			// create cumulative list to aid with selecting proportionally
			List<Double> ys = new ArrayList<>();
			double y = 0;
			for (Particle p: particles)
			{
				y += p.getWeight();
				ys.add(y);
			}

			// add particles by selecting proportionally (high weight = higher chance of being picked)
			for (int i = 0; i < particleCount; i++)
			{
				// Each draw scans the cumulative weights linearly. With weights 1 and 3 the sums
				// are 1 and 4, and a draw of 2.5 picks index 1. If all weights are 0, index 0 is
				// always chosen.
				double selectedY = random.nextDouble() * y;
				int index = 0;
				while (ys.get(index) < selectedY && index < particles.size()-1)
				{
					index++;
				}
				Particle p = new Particle(particles.get(index));
				p.setNew(true);
				p.setSelCount(0);
				// The source particle records how often it was picked; the copy starts at 0.
				particles.get(index).setSelCount(particles.get(index).getSelCount() + 1);

				// The jitter is 0.5 × scale, which stays 0 until setScale is called.
				double std = scale * 0.5;
				p.getPose().setX((float) (p.getPose().getX() + gaussianNoise(std)));
				p.getPose().setY((float) (p.getPose().getY() + gaussianNoise(std)));
				newParticles.add(p);
			}

			return newParticles;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Determines whether a pose lies in a valid location of the geofence or the map
	 * @param m A pose to check
	 * @return True if the pose is valid, False otherwise
	 * @throws LocalizerException
	 */
	private boolean isValidPose(Pose m) throws LocalizerException
	{
		try
		{
			// A geofence with a positive duration takes precedence, and the map is then not
			// consulted.
			if(geofence != null && geofenceDuration>0)
				return geofence.isOccupied(m, geofenceDuration);
			if (floorMap == null)
			{
				throw new LocalizerException(LocalizerErrorCode.MapIsNull);
			}
			// Map pixels are world units divided by mapResolution. With x = 3.2 and resolution
			// 0.05 the column is 64.
			int
					x = (int)Math.floor(m.getX() / mapResolution),
					y = (int)Math.floor(m.getY() / mapResolution);
			// getPixel returns packed ARGB, so only opaque white cells count as valid.
			// Flooring keeps coordinates just below 0 negative, so they fail the bounds check.
			return x >= 0 && y >= 0 && x < floorMap.getWidth() && y < floorMap.getHeight() && floorMap.getPixel(x,y) == Color.WHITE;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Forces an angle to fall within the range (-PI, PI).
	 * @param theta The angle to be checked
	 * @return The angle forced within (-PI, PI).
	 * @throws LocalizerException
	 */
	private double normalizeAngle(double theta) throws LocalizerException
	{

		// keep th within range (-PI, PI)
        while (theta >= Math.PI)
        {
            theta -= 2 * Math.PI;
		}

        while (theta <= -Math.PI)
        {
            theta += 2 * Math.PI;
		}
	    return theta;
	}

	/****************************************************************************************/

	/**
	 * Refreshes the list of particles with a new set generated by the current set+weight
	 * @param particles The list of particles to use as a basis for generating the new set
	 * @param particleCount The number of particles to generate
	 * @return The new list of particles
	 * @throws LocalizerException
	 */
	private List<Particle> resampleParticles(List<Particle> particles, int particleCount) throws LocalizerException
	{
		try
		{
			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			List<Particle> newParticles = new ArrayList<>();

			// create cumulative list to aid with selecting proportionally
			List<Double>     ys = new ArrayList<>();
			double y = 0;
			for (Particle particle : particles)
			{
				y += particle.getWeight();
				ys.add(y);
			}

			// add particles by selecting proportionally (high weight = higher chance of being picked)
			for (int i = 0; i < particleCount; i++)
			{
				double selectedY = random.nextDouble() * y;
				int index = 0;
				while (ys.get(index) < selectedY && index < particles.size()-1)
				{
					index++;
				}
				Particle particle = new Particle(particles.get(index));
				particle.setNew(true);
				particle.setSelCount(0);
				particles.get(index).setSelCount(particles.get(index).getSelCount() + 1);
				newParticles.add(particle);
			}

			return newParticles;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/****************************************************************************************/

	/**
	 * Returns a copy of the particle filter
	 *
	 * @return A copy of the particle filter
	 */
	public ParticleFilter copy()
	{
		// The copy restarts its random sequence from seed 0. It shares floorMap, graph and the
		// PointF objects, while particles and poses are deep copied. Fields not assigned below
		// keep this constructor's defaults.
		ParticleFilter pf = new ParticleFilter(particleCount, startIndex, endIndex);

		if (particles != null)
		{
			for (Particle p : particles)
			{
				pf.particles.add(new Particle(p));
			}
		}

		if (poseHistory != null)
		{
			for (Pose m : poseHistory)
			{
				pf.poseHistory.add(new Pose(m));
			}
		}

		pf.observedPoints.addAll(observedPoints);
		pf.floorMap = floorMap;
		pf.mapResolution = mapResolution;
		pf.motionNoiseParams = motionNoiseParams.clone();
		pf.resampleMode = resampleMode;
		pf.initialized = initialized;
		pf.constrainToMap = constrainToMap;
		pf.estimate.setPose(estimate);
		pf.motionSum = motionSum;
		pf.sigma = sigma;
		pf.kernelCoefficient = kernelCoefficient;
		pf.normalizer = normalizer;
		pf.trimRatio = trimRatio;
		pf.smoothing = smoothing;
		pf.effectiveRatio = effectiveRatio;
		pf.interpolationRatio = interpolationRatio;
		pf.scale = scale;
		pf.resampleInterval = resampleInterval;
		pf.resampleCount = resampleCount;
		pf.forceResample = forceResample;
		pf.adaptiveResample = adaptiveResample;
		pf.geofence = geofence;
		pf.geofenceDuration = geofenceDuration;
		pf.graph = graph;
		pf.updateCount = updateCount;
		pf.moveCount = moveCount;
		pf.lastResampleMoveCount = lastResampleMoveCount;
		return pf;
	}

	/****************************************************************************************/

	/**
	 * Rotates all particles in place
	 * @param theta The amount of rotation to use
	 * @throws LocalizerException
	 */
	public void rotateParticles(float theta) throws LocalizerException
	{
		try
		{
	        // rotate all particles in place once the filter is initialized
			if(!isInitialized()) return;
			for (Particle p : particles)
	        {
	            Pose m = p.getPose();
	            // apply the rotation change here
	            m.setTheta(m.getTheta() + theta);
	            // Update the particle identified
	            p.setPose(m);
	        }

	        updateEstimate();
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/*********************************************************************************************/

	/**
	 * Generates a set of particles with the given parameters
	 * @param x The X coordinate
	 * @param y The Y coordinate
	 * @param theta The theta value, or null for random headings
	 * @throws LocalizerException
	 */
	public void initialize(float x, float y, Float theta) throws LocalizerException
	{
		try
		{
			if (particles == null)
			{
				throw new IllegalArgumentException("tomas=null");
			}
			particles.clear();

			// This is rejection sampling. With constrainToMap set, it loops until enough poses
			// near (x, y) pass isValidPose. When none is near, as inside a wall, it stops with
			// NoParticles after 100 draws per particle.
			int draws = 0;
			while(particleCount - particles.size() > 0)
			{
				if (++draws > 100 * particleCount)
					throw new LocalizerException(LocalizerErrorCode.NoParticles);
				double
						x_r = x + gaussianNoise(sigma * 0.4),
						y_r = y + gaussianNoise(sigma * 0.4),
						th_r;

				if (theta == null)
					th_r = normalizeAngle(random.nextFloat() * 2 * Math.PI);
				else
					th_r = normalizeAngle(theta);


				Pose pose = new Pose((float) x_r, (float) y_r, (float) th_r);

				if (constrainToMap && !isValidPose(pose)) continue;

				Particle p = new Particle();
				p.setPose(pose);
				p.setPosePrev(pose);
				p.setWeight(1f/particleCount);
				particles.add(p);
			}

			updateEstimate();
			initialized = true;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/*********************************************************************************************/

	/**
	 * Assigns the filter a map
	 *
	 * @param map The bitmap containing the map layout
	 * @param resolution The resolution of the map image
	 * @throws LocalizerException
	 */
	public void setMap(Bitmap map, float resolution) throws LocalizerException
	{
		try
		{
			if (map == null)
			{
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "Oc=null");
			}

			floorMap = map;
			mapResolution = resolution;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/*********************************************************************************************/

	public void setGraph(Graph graph)
	{
		this.graph = graph;
	}

	/*********************************************************************************************/

	/**
	 * Predicts the next set of particle positions
	 * @param pDelta The delta by which to consider the positions to have changed
	 * @throws LocalizerException
	 */
	public void predict(Pose pDelta) throws LocalizerException
	{
		try
		{
			if (pDelta == null)
			{
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "nadia=null");
			}
			if(particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}
			if (graph==null || graph.vertexSet().isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.GraphIsNull);
			}

			// check the new pose has actually moved from our previous position
			if (pDelta.isEmpty()) return;

			// just because we've been called doesn't mean we've actually moved.  so only
			// increment our count here.
			moveCount++;

			for (Iterator<Particle> iterator = particles.iterator(); iterator.hasNext();)
			{
				Particle p = iterator.next();
				p.setNew(false);
				p.setSelCount(0);
				p.setPosePrev(p.getPose());
				// apply the motion with random noise to this particular particle

				Pose pNew = p.getPose();
				double
						x_old = pNew.getX(),
						y_old = pNew.getY(),
						th_old = pNew.getTheta();

				// Only the length of the delta is used. Each particle moves along its own noisy
				// heading, and the delta's heading is ignored.
				double
						magnitude = Math.sqrt(pDelta.getX() * pDelta.getX() + pDelta.getY() * pDelta.getY());
				// Distance noise scales with the step. For a delta of (3, 4) the magnitude is 5,
				// and params [.., .., 0.1, 0.2] add noise with mean 0.5 and standard deviation
				// 1.0.
				magnitude += addNoise(motionNoiseParams[2] * magnitude,motionNoiseParams[3] * magnitude);
				double
						theta = th_old + addNoise(motionNoiseParams[0], motionNoiseParams[1]);
				double
						x_new = x_old + magnitude * Math.cos(theta),
						y_new = y_old + magnitude * Math.sin(theta);
						pNew.setX((float) x_new);
						pNew.setY((float) y_new);
						pNew.setTheta((float) theta);

						p.setPose(pNew);
			}

			// remove and resample invalid particles
			if (constrainToMap)
			{
				List<Particle> tempList = new ArrayList<>();
				for (Particle particle : particles)
				{
					boolean isValid = isValidPose(particle.getPose());
					if (isValid)
						tempList.add(particle);
				}

				boolean resampleDone = false;
				while (!resampleDone)
				{
					// The refill repeats until particleCount valid particles exist. If no particle
					// survived, resampleWeighted throws NoParticles.
					int needed = particleCount - tempList.size();
					if (needed <= 0) resampleDone = true;
					else
					{
						List<Particle> newParticles = resampleWeighted(tempList, needed);
						for (Particle p : newParticles)
						{
							if (isValidPose(p.getPose()))
							{
								tempList.add(p);
							}
						}
					}
				}
				particles.clear();
				particles.addAll(tempList);

				if (particles == null || particles.isEmpty())
				{
					throw new LocalizerException(LocalizerErrorCode.NoParticles);
				}
			}

			updateEstimate();
			poseHistory.add(new Pose(estimate));
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/********************************************************************************/

	////////////////////////////////////////////////////////////////////////////////////
	//
	//	setGeofence
	//
	////////////////////////////////////////////////////////////////////////////////////

	public void setGeofence(OccupancyManager geofence, long duration)
	{
		this.geofence = geofence;
		this.geofenceDuration = duration;
	}

	/*********************************************************************************************/

	/**
	 * Updates the position probability based on a list of predictions
	 * @param DPs A list of predictions
	 * @param firstCommandHistoryIndex Key of the recorded pose at the start of the scan
	 * @param lastCommandHistoryIndex Key of the recorded pose at the end of the scan
	 * @param canUpdate Not used
	 * @throws LocalizerException
	 */
	public void updateWithScan(List<Prediction> DPs, long firstCommandHistoryIndex, long lastCommandHistoryIndex, boolean canUpdate) throws LocalizerException
	{
		try
		{
			if (DPs == null)
			{
				throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "dps=null");
			}
			if (observedPoints == null)
			{
				throw new LocalizerException(LocalizerErrorCode.ObservedPointsIsNull);
			}

			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			updateCount++;

	        // check points are there
			for (Prediction dp : DPs) {
				PointF point = new PointF();
				point.x = dp.getX();
				point.y = dp.getY();
				// PointF equality compares exact coordinates, so only exact repeats are skipped.
				if (!observedPoints.contains(point)) {
					observedPoints.add(point);
				}
			}

			Particle p;
			Pose mah, mahScanEnd;
			for (Iterator<Particle> iterator = particles.iterator(); iterator.hasNext();)
			{
				p = iterator.next();
				p.setNew(false);
				p.setSelCount(0);

				// get the poses recorded at both ends of the scan
				mah = p.getPoseScanStart(firstCommandHistoryIndex);
				mahScanEnd = p.getPoseScanEnd(lastCommandHistoryIndex);
				// Recorded scan poses are consumed only when both ends exist. Otherwise the
				// current pose stands in for both.
				if (mah != null && mahScanEnd != null)
				{
					p.removePoseScanStart(firstCommandHistoryIndex);
					p.removePoseScanEnd(lastCommandHistoryIndex);
				}
				else
				{
					// we can get here if we've not had a scan.
					// in which case, just use our current pose
					mah = p.getPose();
					mahScanEnd = p.getPose();
				}

				// interpolate between both ends and update
				// the particle's pose scan with the interpolated pose
		        float xt = interpolationRatio * mah.getX() + (1 - interpolationRatio) * mahScanEnd.getX();
		        float yt = interpolationRatio * mah.getY() + (1 - interpolationRatio) * mahScanEnd.getY();
		        // The heading is interpolated through sin and cos, so poses on either side of ±π
		        // do not average toward 0.
		        float
                        th = (float) Math.atan2(
                                    interpolationRatio * Math.sin(mah.getTheta()) + (1 - interpolationRatio) * Math.sin(mahScanEnd.getTheta()),
                                    interpolationRatio * Math.cos(mah.getTheta()) + (1 - interpolationRatio) * Math.cos(mahScanEnd.getTheta())
                                );

		        p.setPoseScan(new Pose (xt, yt, th));

				double x = observationLikelihood(p.getPoseScan(), DPs);
				// The weight is an exponential blend and is never renormalized. With smoothing
				// 0.8, an old weight of 0.5 and a likelihood of 0.1, the new weight is 0.42. An
				// empty prediction list just decays each weight by smoothing.
				double
						py = smoothing * p.getWeight() + (1 - smoothing) * x;

				p.setWeight(py);
			}

			// do this outside above loop
			final boolean canResample = (forceResample || moveCount > lastResampleMoveCount ) && (resampleInterval > 0) && (updateCount % resampleInterval == 0);
			if (canResample)
			{
				lastResampleMoveCount = moveCount;
			}
				if (adaptiveResample && canResample)
				{
					int oldc = getParticleCount();
					// run resample
					resample(DPs);

					if (oldc != getParticleCount() && oldc != particleCount)
					{
						throw new LocalizerException(LocalizerErrorCode.ParticleCountMismatch);
					}
				}

			updateEstimate();
			}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}

	}

	/*********************************************************************************************/

	/**
	 * Initializes the particle cloud based on a set of predictions
	 * @param DPs List of predicted points
	 * @param theta A heading to use for each particle, or null for random headings
	 * @throws LocalizerException
	 */
	public void initFromScan(List<Prediction> DPs, Float theta) throws LocalizerException
	{
		try
		{
			if (observedPoints == null)
			{
				throw new LocalizerException(LocalizerErrorCode.ObservedPointsIsNull);
			}
			if (graph==null || graph.vertexSet().isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.GraphIsNull);
			}

			// check points are there
			for (Prediction dp : DPs) {
				PointF point = new PointF();
				point.x = dp.getX();
				point.y = dp.getY();
				if (!observedPoints.contains(point)) {
					observedPoints.add(point);
				}


			}

			// This assigns a new list, so a list previously returned by getParticles no longer
			// reflects the filter.
			particles = sampleFromObservations(particleCount, DPs, theta);

			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			// discard particles outside the map and redistribute them
			if (constrainToMap && (resampleMode.equals(ResampleMode.Enforced) || resampleMode.equals(ResampleMode.LongWait)))
			{
				List<Particle> tempList = new ArrayList<Particle>();
				for (Particle particle : particles)
				{
					boolean isValid = isValidPose(particle.getPose());
					if (isValid)
						tempList.add(particle);
				}

				boolean resampleDone = false;
				while (!resampleDone)
				{
					int needed = particleCount - tempList.size();
					if (needed <= 0) resampleDone = true;
					else
					{
						if (tempList.isEmpty())
						{
							throw new LocalizerException(LocalizerErrorCode.NoParticles);
						}
						// The refill samples fresh particles from the observations rather than
						// from the survivors.
						List<Particle> newParticles = sampleFromObservations(needed, DPs, theta);
						for (Particle p : newParticles)
						{
							if (isValidPose(p.getPose()))
							{
								tempList.add(p);
							}
						}
					}
				}

				particles.clear();
				particles.addAll(tempList);
			}

			if (particles == null || particles.isEmpty())
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			// compute the estimate
			updateEstimate();

			// add to history
			poseHistory.add(new Pose(estimate));

			initialized = true;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}
	/*********************************************************************************************/
	public void setConstrainToMap(boolean value)
	{
		constrainToMap = value;
	}

	/*********************************************************************************************/
	public Pose getEstimate()
	{
		// This returns the live Pose, which updateEstimate overwrites in place.
		return  estimate ;
	}

	/*********************************************************************************************/
	public void setHeading(float theta) throws LocalizerException
	{
		try
		{
			if(!isInitialized()) return;
			for (Particle particle : particles)
			{
				Pose pose = particle.getPose();
				pose.setTheta(theta);
				particle.setPose(pose);
			}
			updateEstimate();
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/*********************************************************************************************/

	/**
	 * Updates the estimate from the highest weighted fraction of particles:
	 * position as weighted average, heading as circular mean
	 * @throws LocalizerException
	 */
	public void updateEstimate() throws LocalizerException
	{
		try
		{
			if (particles == null)
			{
				throw new LocalizerException(LocalizerErrorCode.NoParticles);
			}

			if (estimate == null)
			{
				throw new LocalizerException(LocalizerErrorCode.EstimateIsNull);
			}

			if (poseHistory == null)
			{
				throw new LocalizerException(LocalizerErrorCode.PoseHistoryIsNull);
			}
			// calculate weighted mean from particles
			Pose weightedAve = new Pose(0,0,0);
			final int particleCount = particles.size();
			// Only the top trimRatio fraction of particles feeds the estimate. With 200 particles
			// and trimRatio 0.25, threshold is 50 and indices 150 to 199 are used. With trimRatio
			// 0 no particle is kept and the estimate becomes (0, 0, 0).
			int threshold = (int)(particleCount * trimRatio);

			// sort by weight so we can trim the worst performing particles
			Collections.sort(particles);

			// lowest index of the particles that are kept
			int endIndex = particleCount - threshold;
			double totalWeight = 0;

			for (int i = particleCount - 1; i >= endIndex; i-- )
			{
				Particle p = particles.get(i);
				totalWeight += p.getWeight();
			}

			for (int i = particleCount - 1; i >= endIndex; i--)
			{
				Particle p = particles.get(i);
				double factor = p.getWeight() / totalWeight;
				Pose m = p.getPose();
				weightedAve.setX(weightedAve.getX() + (float)(m.getX() * factor));
				weightedAve.setY(weightedAve.getY() + (float)(m.getY() * factor));
				// theta is averaged separately because of wrap-around
			}

			// The heading is an unweighted circular mean of the kept particles. Headings near +π
			// and -π average to about π rather than 0.
			double cosSum = 0, sinSum = 0;
			for (int i = particleCount - 1; i >= endIndex; i--)
			{
				Particle currentParticle = particles.get(i);
				Pose m = currentParticle.getPose();

				sinSum += Math.sin(m.getTheta());
				cosSum += Math.cos(m.getTheta());
			}

			weightedAve.setTheta((float)Math.atan2(sinSum, cosSum));

			// mark these are our estimates
			estimate.setPose(weightedAve);
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}

	}

	/*********************************************************************************************/

	/**
	 * Sets inner scale and updates dependent variables
	 * @param value The value by which to scale
	 * @throws LocalizerException
	 */
	public void setScale(float value) throws LocalizerException
	{
		try
		{
			scale = value;
			// Scaling multiplies the current sigma, so two calls with 2 give 4σ. With σ = 1.5 and
			// value 2, sigma becomes 3, the coefficient becomes about -0.0556 and the normalizer
			// about 56.5. The scale also sets the resampleWeighted jitter to 0.5 × scale.
			sigma = sigma * scale;
			kernelCoefficient = -1.0f / (sigma * 2.0f * sigma);
			normalizer = sigma * (float) (2 * Math.PI) * sigma;
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

	/*********************************************************************************************/

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// This delegates to copy, so it never throws CloneNotSupportedException.
		return this.copy();
	}

    /*********************************************************************************************/

	public int getParticleCount () throws LocalizerException
	{
		try
		{
			return particles.size();
		}
		catch(Exception e)
		{
			throw new LocalizerException(e);
		}
	}

    /*********************************************************************************************/

	public List<Particle> getParticles()
	{
		return  particles ;
	}

	/*********************************************************************************************/

	public boolean isInitialized()
	{
		return  initialized ;
	}
}
