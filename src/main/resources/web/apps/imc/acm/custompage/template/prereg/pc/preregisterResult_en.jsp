<html><body><img src="images/logo.gif"/>
<p>User pre-registration result.</p>
</body></html>
