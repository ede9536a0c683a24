/*
 * Background thread that, while running is true and actionDone is false, starts one randomly
 * chosen idle animation on the game view, stores its state code and sets actionDone. It then
 * checks again every 10 ms.
 */
package com.rallefen.talking.bear.main;

import java.util.Random;

public class GameLoopThread extends Thread 
{
	private GameView gameView;
	public volatile boolean running = true;
	public volatile boolean actionDone = false;	
	private Random random = new Random();
	
	public GameLoopThread(GameView gameView) 
	{
		this.gameView = gameView;
	}
	
	public void stopLoop()
	{
		this.running = false;
	}

	/**
	 * nextInt() can be negative, but a zero remainder still comes about once in nb draws; nb of
	 * zero throws ArithmeticException.
	 */
	public boolean oneIn(int nb){
		return (this.random.nextInt() % nb) == 0;
	}	

	public void run() 
	{
		super.run();

		// The loop never exits; stopLoop only stops new picks, and a further pick happens only
		// once actionDone is false again.
		while (true) 
		{
            if (this.running && (actionDone == false))
            {
            	// Odds per pick: 1/4 for state 15, then 3/4 × 1/3 = 1/4 for state 14, and the
            	// remaining 1/2 for state 0, since oneIn(1) is always true.
            	if (oneIn(4)){
            		this.gameView.rareIdleAnimation.start();
            		this.gameView.animationState = 15;
            	}
            	else if (oneIn(3)) {
            			this.gameView.occasionalIdleAnimation.start();
            			this.gameView.animationState = 14;
            	}
            	else if (oneIn(1)) {
            		this.gameView.idleAnimation.start();
        			this.gameView.animationState = 0;
            	}
            	
                this.actionDone = true;
            }

			try 
			{
				Thread.sleep(10);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}	
}
