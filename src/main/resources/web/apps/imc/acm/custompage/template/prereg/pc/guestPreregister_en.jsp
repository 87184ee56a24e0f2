<html><body><img src="images/logo.gif"/>
<p>Guest pre-registration.</p>
</body></html>
