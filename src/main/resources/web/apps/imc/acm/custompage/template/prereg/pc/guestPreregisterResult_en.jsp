<html><body><img src="images/logo.gif"/>
<p>Guest pre-registration result.</p>
</body></html>
